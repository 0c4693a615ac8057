/*
 * Cancels a pending auto-hide when a touch ends. On ACTION_UP or ACTION_CANCEL, unless the camera
 * is restricted, it removes the view's hideRunnable from the view's handler and clears the field.
 * Both actionId branches do the same work.
 */
package app.magnifier.preview2;

import app.freeze.AutoHideRunnable;

import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

public final class PreviewTouchListener implements View.OnTouchListener {

    /**
     * Either value leads to the same handling.
     */
    public final int actionId;
    public final PreviewModeView view;

    public PreviewTouchListener(PreviewModeView view, int actionId) {
        this.actionId = actionId;

        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        final PreviewModeView previewModeView = this.view;

        switch (actionId) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewModeView, "this$0");
                // While the camera is restricted, the touch is ignored and any queued runnable
                // stays posted.
                if (!((Magnifier) previewModeView.callback).cameraRestricted) {

                    final int action = event.getActionMasked();

                    // Down and move events leave the runnable queued.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {

                        final AutoHideRunnable runnable = previewModeView.hideRunnable;

                        if (runnable != null) {
                            previewModeView.getHandler().removeCallbacks(runnable);
                        }

                        // Clearing the field makes later up events skip the removal until a long
                        // press stores a new runnable.
                        previewModeView.hideRunnable = null;
                    }
                }
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewModeView, "this$0");
                if (!((Magnifier)previewModeView.callback).cameraRestricted) {
                    final int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        final AutoHideRunnable runnable = previewModeView.hideRunnable;
                        if (runnable != null) {
                            previewModeView.getHandler().removeCallbacks(runnable);
                        }
                        previewModeView.hideRunnable = null;
                    }
                }
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still runs.
        return false;
    }
}
