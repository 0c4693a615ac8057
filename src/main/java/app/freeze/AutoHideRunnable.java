package app.freeze;

import android.os.Handler;
import android.view.View;

import com.sec.android.app.magnifier.view.freezemode.FreezeModeView;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

/**
 * Hold-to-repeat zoom step of the zoom -/+ buttons. A long press posts it; each run moves the zoom
 * one fine step (direction > 0 zooms in, otherwise out) and posts itself again, until the touch
 * listener removes it when the finger lifts. kind 0 steps the freeze view, kind 1 the preview.
 */
public final class AutoHideRunnable implements Runnable {

    /** Delay between two repeated steps while the button is held. */
    public static final long REPEAT_DELAY_MS = 100L;

    public final int direction;
    public final View view;
    public final int kind;

    public AutoHideRunnable(int direction, View view, int kind) {
        this.direction = direction;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean zoomIn = direction > 0;
        if (kind == 0) {
            ((FreezeModeView) view).stepZoomFine(zoomIn);
        } else {
            ((PreviewModeView) view).stepZoomFine(zoomIn);
        }
        Handler handler = view.getHandler();
        if (handler != null) {
            handler.postDelayed(this, REPEAT_DELAY_MS);
        }
    }
}
