/*
 * Turns slider progress into stored settings and a visible change. Brightness and contrast are
 * stored and then passed to the renderer through updateColorFilter. Zoom is stored with a 1000
 * offset and sent to the camera as a crop region and a zoom ratio. Brightness and zoom changes
 * also send an analytics event; contrast changes do not.
 */
package app.magnifier.preview;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;

import events.SALogEvent;
import analytics.AnalyticsConfig;
import app.animation.ProgressChangeListener;
import app.camera.CameraController;
import app.camera.keys.CameraKeys;
import salog.SALogHelper;
import app.state.CameraState;
import app.magnifier.preview2.PreviewModePresenter;
import app.magnifier.util.MagnifierUtil;
import app.magnifier.util.SALogUtil;
import app.tags.CameraSettings;
import kotlin.jvm.internal.Intrinsics;

import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

/**
 * One listener class serves three sliders: callbackId 0 handles brightness, 2 handles contrast and
 * any other id handles zoom.
 */
public final class ValueCallback implements ProgressChangeListener {
    /**
     * Fixed at construction; PreviewController creates one instance for each slider.
     */
    public final int callbackId;
    public final PreviewController controller;

    public ValueCallback(PreviewController previewController, int callbackId) {
        this.callbackId = callbackId;
        this.controller = previewController;
    }

    @Override // app.animation.ProgressChangeListener
    public final void onProgressChanged(int progress) {
        PreviewController previewController = this.controller;
        switch (this.callbackId) {
            case 0:
                AnalyticsConfig config = SALogHelper.getConfig("sendSALog screenID = ", SALogUtil.screenId, ", eventId = 0011", "SALogUtil");
                SALogHelper.sendEvent(new SALogEvent(1), SALogUtil.screenId, "0011", config);
                previewController.settings.setValue(SettingKey.BRIGHTNESS, progress);
                previewController.updateColorFilter();
                return;
            case 2:
                // Contrast is stored the same way before the filter reads it.
                previewController.settings.setValue(SettingKey.CONTRAST, progress);
                previewController.updateColorFilter();
                return;
            default:
                // Outside PREVIEWING the change is ignored entirely: no analytics, no stored value
                // and no camera update.
                if (previewController.camera.state == CameraState.PREVIEWING) {
                    AnalyticsConfig config2 = SALogHelper.getConfig("sendSALog screenID = ", SALogUtil.screenId, ", eventId = 0004", "SALogUtil");
                    SALogEvent event = new SALogEvent(1);
                    event.setScreenView(SALogUtil.screenId);
                    event.setEventName("0004");
                    config2.sendLog(event.build());
                    // Stored zoom is progress plus 1000, read as thousandths of a ratio. Progress
                    // 500 becomes 1500 and is sent below as ratio 1.5; setPreviewProgress
                    // subtracts the 1000 again.
                    int zoomValue = progress + 1000;
                    SettingKey settingKey = SettingKey.PREVIEW_ZOOM_VALUE;
                    CameraSettings cameraSettings = previewController.settings;
                    cameraSettings.setValue(settingKey, zoomValue);
                    // The crop comes from the active array rect and the stored zoom, and
                    // setFocusArea recomputes the same crop to place its metering regions.
                    Rect cropRectForZoom = MagnifierUtil.cropRectForZoom(zoomValue, previewController.camera.characteristicsCache.getActiveArrayRect());
                    CameraController cameraController = previewController.camera;
                    CaptureRequest.Key<Rect> key = CaptureRequest.SCALER_CROP_REGION;
                    Intrinsics.checkNotNullExpressionValue(key, "SCALER_CROP_REGION");
                    cameraController.setPreviewParameter(key, cropRectForZoom);
                    // The crop region and the zoom ratio are both staged and then applied together
                    // in one applyPreviewSettings call.
                    cameraController.setPreviewParameter(CameraKeys.ZOOM_RATIO, zoomValue / 1000.0f);
                    cameraController.applyPreviewSettings();
                    PreviewModePresenter previewModePresenter = ((Magnifier) previewController.context).previewPresenter;
                    // The Magnifier's preview presenter must be set. Without it the zoom has
                    // already been applied to the camera, but the view update throws.
                    if (previewModePresenter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPreviewPresenter");
                        throw null;
                    }
                    ((PreviewModeView) previewModePresenter.view).setPreviewState(0);
                    return;
                }
                return;
        }
    }
}
