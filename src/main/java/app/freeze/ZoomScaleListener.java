/*
 * Pinch-zoom handler for the freeze image. Each scale event multiplies the gesture's factor by the
 * scale saved at the previous gesture's end, raises it to at least 1, limits it with
 * MathUtil.clampMax against the view's max zoom, zooms around the focus point and passes the level
 * to the progress listener. At gesture end it logs zoom-in or zoom-out by comparing current and
 * saved scales, then saves the current scale as the next base.
 */
package app.freeze;

import android.view.ScaleGestureDetector;

import com.sec.android.app.magnifier.view.freezemode.FreezeImageView;
import com.sec.android.app.magnifier.view.freezemode.FreezeModeView;

import analytics.AnalyticsConfig;
import app.magnifier.util.SALogUtil;
import app.math.MathUtil;
import kotlin.jvm.internal.Intrinsics;
import events.SALogEvent;
import app.animation.ProgressChangeListener;
import salog.SALogHelper;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final FreezeImageView view;

    public ZoomScaleListener(FreezeImageView view) {
        super();
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        FreezeImageView view = this.view;
        float lastScale = view.getMLastScaleFactor();
        // For a saved scale of 2.0, a factor of 1.5 gives 3.0, and a factor of 0.4 gives 0.8,
        // which is raised to 1.0.
        float scaleFactor = detector.getScaleFactor() * lastScale;
        if (scaleFactor < 1.0F) {
            scaleFactor = 1.0F;
        }
        float maxZoom = view.getMaxZoom();
        float clampedScale = MathUtil.clampMax(maxZoom, scaleFactor);
        view.zoomTo(clampedScale, detector.getFocusX(), detector.getFocusY());
        view.setMCurrentScaleFactor(MathUtil.clampMax(view.getMaxZoom(), clampedScale < 1.0F ? 1.0F : clampedScale));
        ProgressChangeListener listener = view.progressChangeListener;
        if (listener != null) {
            ((FreezeModeView) listener).setZoomLevel(clampedScale);
        }
        view.invalidate();
        // Returning false keeps the detector's reference span at the gesture start, so
        // getScaleFactor is the change over the whole gesture, which is why it is applied to the
        // scale saved at the last end.
        return false;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        FreezeImageView view = this.view;
        view.scaleChanged = true;
        float currentScale = view.getMCurrentScaleFactor();
        float lastScale = view.getMLastScaleFactor();
        // Equal scales count as zoom-out and send event 0016; only a larger scale sends 0017.
        if (currentScale > lastScale) {
            AnalyticsConfig saLogConfig = SALogHelper.logEvent("sendSALog screenID = ", SALogUtil.screenId,
                    ", eventId = 0017", "SALogUtil");
            SALogHelper.sendEvent(new SALogEvent(1), SALogUtil.screenId, "0017", saLogConfig);
        } else {
            AnalyticsConfig saLogConfig = SALogHelper.logEvent("sendSALog screenID = ", SALogUtil.screenId,
                    ", eventId = 0016", "SALogUtil");
            SALogHelper.sendEvent(new SALogEvent(1), SALogUtil.screenId, "0016", saLogConfig);
        }
        view.setMLastScaleFactor(view.getMCurrentScaleFactor());
    }

}
