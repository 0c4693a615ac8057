/*
 * Long-press listener for the freeze view: it stores a new AutoHideRunnable in
 * freezeView.freezeListener and posts it to the view's handler, where FreezeTouchListener finds
 * and removes it when the finger lifts.
 */
package app.freeze;

import android.os.Handler;
import android.view.View;

import com.sec.android.app.magnifier.view.freezemode.FreezeModeView;

import kotlin.jvm.internal.Intrinsics;

public final class FreezeLongClickListener implements View.OnLongClickListener {

    public final int direction;
    public final FreezeModeView freezeView;

    public FreezeLongClickListener(FreezeModeView freezeView, int direction) {
        this.direction = direction;
        this.freezeView = freezeView;
    }

    @Override
    public final boolean onLongClick(View view) {

        // Direction 0 builds the runnable with 1; every other value uses -1.
        switch (direction) {
            case 0: {
                Intrinsics.checkNotNullParameter(freezeView, "this$0");

                freezeView.freezeListener = new AutoHideRunnable(1, freezeView, 0);
                Handler handler = freezeView.getHandler();
                AutoHideRunnable listener = freezeView.freezeListener;
                Intrinsics.checkNotNull(listener);
                handler.post(listener);
                // Returning true consumes the long press, so no click is delivered for this touch.
                return true;
            }
            default: {
                Intrinsics.checkNotNullParameter(freezeView, "this$0");

                freezeView.freezeListener = new AutoHideRunnable(-1, freezeView, 0);
                Handler handler = freezeView.getHandler();
                AutoHideRunnable listener = freezeView.freezeListener;
                Intrinsics.checkNotNull(listener);
                handler.post(listener);
                return true;
            }
        }
    }
}
