/*
 * Drives the magnifier preview from stored settings. Slider callbacks write brightness, contrast
 * and zoom into the shared CameraSettings, and this controller pushes those values into either the
 * renderer's filter program or the camera preview parameters. Colour mode, brightness and contrast
 * never touch the camera; they only change fields of the renderer's effect program. Torch and
 * focus changes are staged with setPreviewParameter and applied with applyPreviewSettings, and a
 * focus tap also sends one capture carrying the autofocus start trigger. Presenters held in
 * listeners are told about setting changes so that on-screen controls can follow.
 */
package app.magnifier.preview;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import app.camera.CameraController;
import app.log.LogUtil;
import app.log.Logger;
import app.magnifier.binding.ControlPanelBinding;
import app.state.CameraState;
import app.magnifier.context.MagnifierContext;
import app.magnifier.preview2.PreviewModePresenter;
import app.magnifier.preview2.PreviewPresenter;
import magnifier.render.FilterProgram;
import magnifier.render.MagnifierRenderer;
import app.magnifier.util.MagnifierUtil;
import app.tags.CameraSettings;
import kotlin.jvm.internal.Intrinsics;

import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

import java.util.ArrayList;
import java.util.Iterator;

public final class PreviewController {
    /**
     * Supplies the active array rect, sensor characteristics, capture session and state that the
     * zoom and focus code need.
     */
    public final CameraController camera;
    /**
     * Must be a Magnifier at runtime, because updateColorFilter and ValueCallback cast it to reach
     * the renderer and the preview presenter; any other MagnifierContext fails with
     * ClassCastException.
     */
    public final MagnifierContext context;
    /**
     * Raw list of presenters that starts empty. setPreviewProgress casts every element to
     * PreviewModePresenter, so only objects of that type may be added.
     */
    public final ArrayList listeners;
    /**
     * Single settings store built from the context. The slider callbacks write to it and the
     * methods below read from it, so it is the state shared between input and preview.
     */
    public final CameraSettings settings;
    /**
     * These are built during field initialisation with this; id 0 selects brightness, id 1
     * selects zoom and id 2 selects contrast.
     */
    public final ValueCallback brightnessListener = new ValueCallback(this, 0);
    public final ValueCallback zoomListener = new ValueCallback(this, 1);
    public final ValueCallback contrastListener = new ValueCallback(this, 2);

    /**
     * A null context is rejected at once, but camera is stored without any check.
     */
    public PreviewController(MagnifierContext mMagnifierContext, CameraController camera) {
        Intrinsics.checkNotNullParameter(mMagnifierContext, "mMagnifierContext");
        this.context = mMagnifierContext;
        this.camera = camera;
        this.settings = new CameraSettings(mMagnifierContext);
        // Android log tags are limited to 23 characters
        String simpleName = PreviewController.class.getSimpleName();
        if (simpleName.length() > 23) {
            LogUtil.warn(LogUtil.defaultLogger, "Tag(" + simpleName + ")'s length " + simpleName.length() + " is longer than limit(23).");
            simpleName.subSequence(0, 23).toString();
        }
        this.listeners = new ArrayList();
    }

    /**
     * Copies colour mode, brightness and contrast from settings into the renderer's effect
     * program. If the renderer or its program is not set yet, the values stay only in settings and
     * are read again on the next call.
     */
    public final void updateColorFilter() {
        FilterProgram filterProgram;
        FilterProgram filterProgram2;
        SettingKey settingKey = SettingKey.CURRENT_COLOR_MODE;
        CameraSettings cameraSettings = this.settings;
        int value = cameraSettings.getValue(settingKey);
        MagnifierContext magnifierContext = this.context;
        MagnifierRenderer magnifierRenderer = ((Magnifier) magnifierContext).renderer;
        // The stored colour mode is written as the raw integer filterType, with no mapping.
        if (magnifierRenderer != null && (filterProgram2 = magnifierRenderer.effectProgram) != null) {
            filterProgram2.filterType = value;
        }
        float value2 = cameraSettings.getValue(SettingKey.BRIGHTNESS);
        float value3 = cameraSettings.getValue(SettingKey.CONTRAST);
        MagnifierRenderer magnifierRenderer2 = ((Magnifier) magnifierContext).renderer;
        if (magnifierRenderer2 == null || (filterProgram = magnifierRenderer2.effectProgram) == null) {
            return;
        }
        // Brightness maps linearly to an offset: a stored 50 gives 0.9, 0 gives 0.0, and -50 gives
        // -0.9.
        filterProgram.brightness = (value2 + 50.0f - 50.0f) / 50.0f * 0.9f;
        // Contrast becomes a multiplier around 1: a stored 0 gives 1.0, 50 gives 1.95, and -50
        // gives 0.05.
        filterProgram.contrast = ((value3 + 50.0f) / 50.0f * 0.95f) + 0.05f;
    }

    /**
     * Notifies every registered presenter of a setting change. Only PREVIEW_ZOOM_VALUE has an
     * effect; the other keys pass through the switch and do nothing.
     */
    public final void setPreviewProgress(SettingKey settingKey, int value) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            // Each element is cast to PreviewModePresenter, so any other PreviewPresenter type
            // throws ClassCastException here.
            PreviewModePresenter previewModePresenter = (PreviewModePresenter) ((PreviewPresenter) it.next());
            previewModePresenter.getClass();
            Intrinsics.checkNotNullParameter(settingKey, "key");
            switch (settingKey) {
                case PREVIOUS_COLOR_MODE:
                    break;
                case CURRENT_COLOR_MODE:
                    break;
                case BRIGHTNESS:
                    break;
                case CONTRAST:
                    break;
                case TORCH_MODE:
                    break;
                case PREVIEW_ZOOM_VALUE:
                    // Stored zoom values carry the 1000 offset that ValueCallback adds, so a
                    // stored 1500 puts the slider back at progress 500.
                    int progress = value - 1000;
                    ControlPanelBinding controlPanelBinding = ((PreviewModeView) previewModePresenter.view).mViewBinding;
                    if (controlPanelBinding != null) {
                        controlPanelBinding.expandableSlider.setProgress(progress);
                        break;
                    } else {
                        // If a presenter's view has no binding yet, this throws and ends the loop,
                        // so any later presenters are not updated.
                        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                        throw null;
                    }
            }
        }
    }

    /**
     * Switches the torch through the camera's flash mode, applies it, and then notifies presenters
     * with the TORCH_MODE value currently held in settings.
     */
    public final void setTorch(boolean on) {
        Integer flashMode;
        CaptureRequest.Key<Integer> key = CaptureRequest.FLASH_MODE;
        // The preview changes only after applyPreviewSettings.
        if (on) {
            flashMode = CaptureRequest.FLASH_MODE_TORCH;
        } else {
            flashMode = CaptureRequest.FLASH_MODE_OFF;
        }
        Intrinsics.checkNotNullExpressionValue(key, "FLASH_MODE");
        this.camera.setPreviewParameter(key, flashMode);
        this.camera.applyPreviewSettings();
        SettingKey settingKey = SettingKey.TORCH_MODE;
        setPreviewProgress(settingKey, this.settings.getValue(settingKey));
    }

    /**
     * Turns a touch at (x, y) in view pixels into one AE/AF metering region inside the current
     * zoom crop, then fires a single autofocus scan.
     */
    public final void setFocusArea(View view, int x, int y) {
        // Any throwable, including checked camera exceptions from capture, leaves this method
        // unchanged through sneakyThrow.
        try {
            // The stored zoom, still carrying its 1000 offset, selects the same crop that the zoom
            // slider last sent as SCALER_CROP_REGION, so the metering box is placed within the
            // visible area.
            int value = this.settings.getValue(SettingKey.PREVIEW_ZOOM_VALUE);
            MagnifierContext magnifierContext = this.context;
            // Side length in pixels of the square touch box; both dimensions read the same
            // resource.
            int dimensionPixelSize = magnifierContext.getApplicationContext().getResources().getDimensionPixelSize(2131099667);
            int dimensionPixelSize2 = magnifierContext.getApplicationContext().getResources().getDimensionPixelSize(2131099667);
            Size size = new Size(dimensionPixelSize, dimensionPixelSize2);
            Point point = new Point(x, y);
            CameraController cameraController = this.camera;
            Rect cropRectForZoom = MagnifierUtil.cropRectForZoom(value, cameraController.characteristicsCache.getActiveArrayRect());
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The view's bounds are rebuilt from its marginStart, topMargin, width and height.
            // Without MarginLayoutParams the origin is taken as 0,0.
            int left = layoutParams instanceof ViewGroup.MarginLayoutParams
                    ? ((ViewGroup.MarginLayoutParams) layoutParams).getMarginStart() : 0;
            ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams;
            if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams2;
            } else {
                marginLayoutParams = null;
            }
            int top = marginLayoutParams != null ? marginLayoutParams.topMargin : 0;
            ViewGroup.LayoutParams layoutParams3 = view.getLayoutParams();
            int marginStart = layoutParams3 instanceof ViewGroup.MarginLayoutParams
                    ? ((ViewGroup.MarginLayoutParams) layoutParams3).getMarginStart() : 0;
            int right = view.getWidth() + marginStart;
            ViewGroup.LayoutParams layoutParams4 = view.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams2;
            if (layoutParams4 instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams4;
            } else {
                marginLayoutParams2 = null;
            }
            int topMargin = marginLayoutParams2 != null ? marginLayoutParams2.topMargin : 0;
            int bottom = view.getHeight() + topMargin;
            Rect viewBounds = new Rect(left, top, right, bottom);
            int width = viewBounds.width();
            int height = viewBounds.height();
            // The touch is made relative to the view, and the x offset is mirrored so that it
            // counts from the view's right edge.
            int relativeY = point.y - viewBounds.top;
            int mirroredX = viewBounds.width() - (point.x - viewBounds.left);
            float boxStartY = relativeY - (int) (size.getHeight() / 2.0f);
            float viewHeight = height;
            float boxStartX = mirroredX - (int) (size.getWidth() / 2.0f);
            float viewWidth = width;
            float boxEndY = (relativeY + (int) (size.getHeight() / 2.0f)) / viewHeight;
            float boxEndX = (mirroredX + (int) (size.getWidth() / 2.0f)) / viewWidth;
            // The axes are swapped here: the vertical fraction becomes the region's horizontal
            // span and the mirrored horizontal fraction becomes its vertical span. Example: a
            // 1024x2048 view at 0,0 with a 128 px box, touched at (256, 512), gives relativeY 512
            // and mirroredX 768, so the RectF is (0.21875, 0.6875, 0.28125, 0.8125).
            RectF rectF = new RectF(boxStartY / viewHeight, boxStartX / viewWidth, boxEndY, boxEndX);
            // The fractions are scaled into the zoom crop. Continuing the example with a crop of
            // (0, 0, 4000, 3000), this gives left 875, top 2062, width 250 and height 375.
            int unclampedLeft = cropRectForZoom.left + (int) (cropRectForZoom.width() * rectF.left);
            int unclampedTop = cropRectForZoom.top + (int) (cropRectForZoom.height() * rectF.top);
            float cropWidth = cropRectForZoom.width();
            int unclampedWidth = (int) (rectF.width() * cropWidth);
            float cropHeight = cropRectForZoom.height();
            int unclampedHeight = (int) (rectF.height() * cropHeight);
            int cropLeft = cropRectForZoom.left;
            // Moves the box back inside the crop horizontally. Past the right edge it is pinned to
            // right minus width; before the left edge it is pinned to cropLeft. The vertical clamp
            // below works the same way.
            int regionLeft = cropRectForZoom.right - unclampedWidth;
            if (unclampedLeft <= regionLeft) {
                regionLeft = unclampedLeft < cropLeft ? cropLeft : unclampedLeft;
            }
            int cropTop = cropRectForZoom.top;
            int regionTop = cropRectForZoom.bottom - unclampedHeight;
            if (unclampedTop <= regionTop) {
                regionTop = unclampedTop < cropTop ? cropTop : unclampedTop;
            }
            // Width and height are held to at least 1 so that the metering rectangle is never
            // empty.
            int regionWidth = 1 >= unclampedWidth ? 1 : unclampedWidth;
            int regionHeight = Math.max(1, unclampedHeight);
            Rect region = new Rect(regionLeft, regionTop, regionWidth + regionLeft, regionHeight + regionTop);
            // The box can still fall outside the crop when it is larger than the crop, because
            // pinning it to right minus width then pushes it past the left edge. Such a tap yields
            // no region.
            if (!cropRectForZoom.contains(region)) {
                region = null;
            }
            MeteringRectangle meteringRectangle;
            if (region == null) {
                LogUtil.error(MagnifierUtil.logger, "getMeteringRectangle : activeRegion is null!");
                meteringRectangle = null;
            } else {
                meteringRectangle = new MeteringRectangle(region, MeteringRectangle.METERING_WEIGHT_MAX);
            }
            CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AF_TRIGGER;
            Intrinsics.checkNotNullExpressionValue(key, "CONTROL_AF_TRIGGER");
            // AF is reset first, and it is set to AUTO with a START trigger only after the regions
            // have been written.
            cameraController.setPreviewParameter(key, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            CaptureRequest.Key<Integer> key2 = CaptureRequest.CONTROL_AF_MODE;
            Intrinsics.checkNotNullExpressionValue(key2, "CONTROL_AF_MODE");
            cameraController.setPreviewParameter(key2, CaptureRequest.CONTROL_AF_MODE_OFF);
            Integer num = ((CameraCharacteristics) cameraController.characteristicsCache.characteristics).get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
            // Regions are written only when the device reports support for at least one AE region,
            // and the same check is repeated for AF below. A missing characteristic counts as
            // unsupported.
            if (num != null && num.intValue() >= 1) {
                CaptureRequest.Key<MeteringRectangle[]> key3 = CaptureRequest.CONTROL_AE_REGIONS;
                Intrinsics.checkNotNullExpressionValue(key3, "CONTROL_AE_REGIONS");
                cameraController.setPreviewParameter(key3, new MeteringRectangle[]{meteringRectangle});
            }
            Integer num2 = ((CameraCharacteristics) cameraController.characteristicsCache.characteristics).get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
            if (num2 != null && num2.intValue() >= 1) {
                CaptureRequest.Key<MeteringRectangle[]> key3 = CaptureRequest.CONTROL_AF_REGIONS;
                Intrinsics.checkNotNullExpressionValue(key3, "CONTROL_AF_REGIONS");
                cameraController.setPreviewParameter(key3, new MeteringRectangle[]{meteringRectangle});
            }
            CaptureRequest.Key<Integer> key4 = CaptureRequest.CONTROL_MODE;
            Intrinsics.checkNotNullExpressionValue(key4, "CONTROL_MODE");
            cameraController.setPreviewParameter(key4, CaptureRequest.CONTROL_MODE_AUTO);
            cameraController.setPreviewParameter(key2, CaptureRequest.CONTROL_AF_MODE_AUTO);
            // START goes out in a single capture built from the current request builder. The
            // trigger is then set back to IDLE before applyPreviewSettings, so the settings
            // applied afterwards carry IDLE rather than START.
            cameraController.setPreviewParameter(key, CaptureRequest.CONTROL_AF_TRIGGER_START);
            CameraCaptureSession cameraCaptureSession = cameraController.captureSession;
            Logger logger = cameraController.logger;
            // Without a configured session, or outside PREVIEWING, the trigger is only logged and
            // skipped, but the IDLE reset and the apply below still run.
            if (cameraCaptureSession == null) {
                LogUtil.debug(logger, "setAFTrigger : session is not configured, returning");
            } else if (cameraController.state != CameraState.PREVIEWING) {
                LogUtil.debug(logger, "setAFTrigger : state is not previewing, returning");
            } else {
                CaptureRequest build = cameraController.getOrCreateRequestBuilder().build();
                Handler handler = cameraController.mCallbackHandler;
                if (handler == null) {
                    // An uninitialized callback handler throws here, which also skips the IDLE
                    // reset and the apply.
                    Intrinsics.throwUninitializedPropertyAccessException("mCallbackHandler");
                    throw null;
                }
                cameraCaptureSession.capture(build, null, handler);
            }
            cameraController.setPreviewParameter(key, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            cameraController.applyPreviewSettings();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked camera exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
