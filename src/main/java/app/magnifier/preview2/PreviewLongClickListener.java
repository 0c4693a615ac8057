/*
 * On a long press, creates an AutoHideRunnable with first argument 1 for id 0 and -1 for any other
 * id. It stores the runnable in the view's hideRunnable and posts it to the view's handler.
 * PreviewTouchListener removes that same runnable on finger up or cancel.
 */
package app.magnifier.preview2;

import app.freeze.AutoHideRunnable;

import android.os.Handler;
import android.view.View;

import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

public final class PreviewLongClickListener implements View.OnLongClickListener {

    public final int actionId;
    public final PreviewModeView view;

    public PreviewLongClickListener(PreviewModeView view, int actionId) {
        this.actionId = actionId;

        this.view = view;
    }

    @Override
    public final boolean onLongClick(View view) {

        final PreviewModeView previewModeView = this.view;

        switch (actionId) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewModeView, "this$0");
                // Storing the runnable in the shared field lets the touch listener find it and
                // remove it.
                previewModeView.hideRunnable =
                        new AutoHideRunnable(1, previewModeView, 1);
                Handler handler = previewModeView.getHandler();
                AutoHideRunnable hideRunnable = previewModeView.hideRunnable;
                kotlin.jvm.internal.Intrinsics.checkNotNull(hideRunnable);
                handler.post(hideRunnable);
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewModeView, "this$0");
                previewModeView.hideRunnable =
                        new AutoHideRunnable(-1, previewModeView, 1);
                Handler handler2 = previewModeView.getHandler();
                AutoHideRunnable hideRunnable2 = previewModeView.hideRunnable;
                kotlin.jvm.internal.Intrinsics.checkNotNull(hideRunnable2);
                handler2.post(hideRunnable2);
        }
        // Returning true marks the long press handled, so Android does not also deliver a click on
        // release.
        return true;
    }
}
