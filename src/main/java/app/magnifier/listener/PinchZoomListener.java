/*
 * Turns two-finger pinches into camera zoom on a logarithmic scale of levels from 0 to 11000. It
 * creates a scale detector that reports to this class and a gesture detector backed by
 * MagnifierGestureListener with classId 0. onScaleBegin converts the current zoom value into a
 * level and records the starting span and the pixels per level; onScale turns the span change into
 * a new level and writes the matching zoom value to the preview settings; onScaleEnd logs whether
 * the pinch ended below or at or above its starting level. onScale relies on the fields set by
 * onScaleBegin.
 */
package app.magnifier.listener;

import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import analytics.AnalyticsConfig;
import app.camera.CameraController;
import app.magnifier.preview.PreviewController;
import app.magnifier.preview.SettingKey;
import app.magnifier.util.SALogUtil;
import app.tags.CameraSettings;
import com.sec.android.app.magnifier.Magnifier;
import app.magnifier.context.MagnifierContext;
import events.SALogEvent;
import kotlin.jvm.internal.Intrinsics;
import salog.SALogHelper;

public final class PinchZoomListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final MagnifierContext context;
    /**
     * Level produced by the most recent onScale, compared with startLevel when the pinch ends.
     */
    public int currentLevel;
    public final GestureDetector gestureDetector;
    public boolean isScaling;
    public final ScaleGestureDetector scaleDetector;
    public final PreviewController settings;
    public int startLevel;
    /**
     * Finger span when the pinch began, used as the zero point for span changes.
     */
    public float startSpan;
    /**
     * Pixels of span per zoom level, set in onScaleBegin from the screen width or height.
     */
    public float unitScale;
    public final CameraController zoomController;

    public PinchZoomListener(MagnifierContext magnifierContext, PreviewController previewController, CameraController cameraController) {
        Intrinsics.checkNotNullParameter(magnifierContext, "mContext");
        this.context = magnifierContext;
        this.settings = previewController;
        this.zoomController = cameraController;
        // This class receives scale events, while taps, flings and scrolls go to the gesture
        // listener.
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector((Magnifier) magnifierContext, this);
        this.scaleDetector = scaleGestureDetector;
        this.gestureDetector = new GestureDetector((Magnifier) magnifierContext, new MagnifierGestureListener(0, this));
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        // The span is read from the field's detector, not the detector argument.
        float spanDelta = this.scaleDetector.getCurrentSpan() - this.startSpan;
        // E.g. unitScale 0.1 and a span increase of 200 px adds 2000 levels; the division is
        // truncated toward zero.
        this.currentLevel = this.startLevel + (int) (spanDelta / this.unitScale);
        CameraController cameraController = this.zoomController;
        double maxZoomRatio = cameraController.characteristicsCache.getMaxZoomRatio();
        float level = this.currentLevel;
        cameraController.getClass();
        // Map the zoom level exponentially onto the zoom value, clamped to the supported range
        int zoomValue = 11000;
        // The value is maxZoomRatio raised to level/11000, times 1000; e.g. max 10 and level 5500
        // gives about 3162, and level 11000 gives 10000.
        int requestedZoomValue = (int) (Math.pow(maxZoomRatio, level / 11000) * 1000);
        // Values below getZoomRatio() become that value, and values above 11000 stay at 11000.
        if (requestedZoomValue < cameraController.getZoomRatio()) {
            zoomValue = cameraController.getZoomRatio();
        } else if (requestedZoomValue <= 11000) {
            zoomValue = requestedZoomValue;
        }
        PreviewController previewController = this.settings;
        previewController.getClass();
        SettingKey settingKey = SettingKey.PREVIEW_ZOOM_VALUE;
        CameraSettings cameraSettings = previewController.settings;
        // The new value is stored first, then read back from the settings to drive the preview
        // progress.
        cameraSettings.set(settingKey, zoomValue);
        previewController.setPreviewProgress(settingKey, cameraSettings.get(settingKey));
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        // isScaling is set here; nothing in this class resets it.
        this.isScaling = true;
        // Stored zoom values are in thousandths, so 3000 reads as 3.0.
        double currentZoomValue = this.settings.settings.get(SettingKey.PREVIEW_ZOOM_VALUE) / 1000.0d;
        CameraController cameraController = this.zoomController;
        double maxZoomRatio = cameraController.characteristicsCache.getMaxZoomRatio();
        // This is the inverse of onScale's mapping, so a pinch starts at the level for the current
        // zoom; e.g. 3.0 with max 10 gives a level near 5248.
        double levelRatio = Math.log(currentZoomValue) / Math.log(maxZoomRatio);
        cameraController.getClass();
        int level = (int) (levelRatio * 11000);
        this.currentLevel = level;
        this.startLevel = level;
        this.startSpan = this.scaleDetector.getCurrentSpan();
        MagnifierContext magnifierContext = this.context;
        Magnifier magnifier = (Magnifier) magnifierContext;
        magnifier.getClass();
        int screenPixels;
        // Portrait uses the screen width and landscape the height, so a span change of one full
        // side covers all 11000 levels.
        if (magnifier.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Magnifier magnifier2 = (Magnifier) magnifierContext;
            magnifier2.getClass();
            screenPixels = magnifier2.getResources().getDisplayMetrics().widthPixels;
        } else {
            Magnifier magnifier3 = (Magnifier) magnifierContext;
            magnifier3.getClass();
            screenPixels = magnifier3.getResources().getDisplayMetrics().heightPixels;
        }
        float screenSize = screenPixels;
        cameraController.getClass();
        // E.g. a 1080-pixel side gives about 0.098 pixels per level.
        this.unitScale = screenSize / 11000;
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        // A pinch that ended below its starting level logs event 0002; any other result, including
        // no change, logs event 0001.
        if (this.startLevel > this.currentLevel) {
            AnalyticsConfig analyticsConfig = SALogHelper.createLog("sendSALog screenID = ", SALogUtil.screenId, ", eventId = 0002", "SALogUtil");
            SALogHelper.sendLog(new SALogEvent(1), SALogUtil.screenId, "0002", analyticsConfig);
        } else {
            AnalyticsConfig analyticsConfig = SALogHelper.createLog("sendSALog screenID = ", SALogUtil.screenId, ", eventId = 0001", "SALogUtil");
            SALogHelper.sendLog(new SALogEvent(1), SALogUtil.screenId, "0001", analyticsConfig);
        }
    }
}
