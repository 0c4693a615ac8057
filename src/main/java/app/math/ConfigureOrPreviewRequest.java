/*
 * Runs one of two camera steps, chosen by mode. Mode 0 builds a capture session on the opened
 * device from the stored session surfaces, and the session's callbacks are posted to the engine's
 * callback handler. Any other mode adds the preview surface to the request builder, applies the
 * saved zoom and starts a repeating preview request. Each step checks its preconditions first; if
 * one fails, the request ends in SHUTDOWN with done set.
 */
package app.math;

import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Handler;
import android.view.Surface;

import com.sec.android.app.magnifier.Magnifier;

import app.camera.CameraController;
import app.log.LogUtil;
import app.log.Logger;
import app.magnifier.preview.PreviewController;
import app.magnifier.preview.SettingKey;
import app.magnifier.util.MagnifierUtil;
import app.camera.keys.CameraKeys;
import app.camera.keys.SessionConfig;
import app.state.CameraState;
import app.state.DeviceState;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigureOrPreviewRequest extends Request {



    @Override
    public boolean isExclusive() {
        // Mode 0 always runs exclusively. Other modes use the base rule, which is true only for
        // CloseCameraRequest, so they return false.
        switch (this.mode) {
            case 0:
                return true;
            default:
                return super.isExclusive();
        }
    }

    /**
     * 0 selects session creation and every other value selects preview start. The same value
     * drives acceptsState, nextState, abort and cancel.
     */
    public final int mode;
    public ConfigureOrPreviewRequest(CameraController engine, RequestId requestId, int mode) {
        super(engine, requestId);
        this.mode = mode;
    }

    @Override
    public final boolean acceptsState(CameraState state) {
        // Session creation needs OPENED. Preview start is also accepted while a preview is already
        // running, and the new repeating request then replaces the current one.
        switch (this.mode) {
            case 0:
                return state == CameraState.OPENED;
            default:
                return state == CameraState.CONFIGURED || state == CameraState.PREVIEWING;
        }
    }

    @Override
    public final void execute() {
        try {
            Logger logger = this.logger;
            CameraController engine = this.engine;

            switch (this.mode) {
                case 0: {
                    // If the host has stopped running, the request ends before the device is
                    // touched.
                    if (!((Magnifier) engine.mContext).running) {
                        LogUtil.log(logger, "CreateSessionRequest : isRunning = " + ((Magnifier) engine.mContext).running);
                        this.state = CameraState.SHUTDOWN;
                        this.done = true;
                        return;
                    }

                    // Checks the device holder's own state, which is separate from the CameraState
                    // passed to acceptsState.
                    if (engine.cameraStateHolder.state != DeviceState.OPENED) {
                        LogUtil.log(logger, "devices is not opened, returning");
                        this.state = CameraState.SHUTDOWN;
                        this.done = true;
                        return;
                    }

                    // Posts each session callback to the engine's callback handler, and throws if
                    // that handler was never set.
                    HandlerExecutor executor = new HandlerExecutor(this);
                    LogUtil.logger.getClass();
                    LogUtil.logDevice("Device - ConfigureStreamsRequest", true);

                    CameraDevice device = engine.cameraStateHolder.device;
                    Intrinsics.checkNotNull(device);
                    SessionConfig sessionConfig = engine.sessionConfig;
                    // A missing sessionConfig throws UninitializedPropertyAccessException, which
                    // the outer catch passes on. The throw null only satisfies the compiler.
                    if (sessionConfig == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sessionConfig");
                        throw null;
                    }
                    // The session arrives asynchronously through engine.sessionCallback.
                    // CONFIGURED is set as soon as the call returns.
                    device.createCaptureSession(new SessionConfiguration(SessionConfiguration.SESSION_REGULAR, sessionConfig.getSurfaces(), executor, engine.sessionCallback));
                    this.state = CameraState.CONFIGURED;
                    break;
                }
                default:
                    // Without a capture session there is nothing to repeat on, so the request ends
                    // in SHUTDOWN with done set.
                    if (engine.captureSession == null) {
                        LogUtil.log(logger, "session is not configured, returning");
                        this.state = CameraState.SHUTDOWN;
                        this.done = true;
                    } else {
                        LogUtil.logger.getClass();
                        LogUtil.logDevice("Device - StartPreviewRequest", true);

                        SessionConfig sessionConfig = engine.sessionConfig;
                        if (sessionConfig == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sessionConfig");
                            throw null;
                        }

                        Surface surface = sessionConfig.previewSurface;
                        // When the preview surface is null, no target is added here.
                        if (surface != null) {
                            engine.getOrCreateRequestBuilder().addTarget(surface);
                        }

                        PreviewController previewSettings = ((Magnifier) engine.mContext).previewSettings;
                        // When there are no preview settings, no crop region or zoom ratio is set
                        // here.
                        if (previewSettings != null) {
                            // Applies the stored zoom value as crop region and zoom key before the preview starts
                            int zoomValue = previewSettings.settings.getInt(SettingKey.PREVIEW_ZOOM_VALUE);
                            CameraController previewEngine = previewSettings.camera;
                            Rect rect = MagnifierUtil.cropRectForZoom(zoomValue, previewEngine.characteristicsCache.getActiveArrayRect());
                            CaptureRequest.Key<Rect> key = CaptureRequest.SCALER_CROP_REGION;
                            Intrinsics.checkNotNullExpressionValue(key, "SCALER_CROP_REGION");
                            previewEngine.setPreviewParameter(key, rect);
                            // The stored value is in thousandths, so 2500 gives a zoom ratio of
                            // 2.5f and 1000 gives 1.0f.
                            previewEngine.setPreviewParameter(CameraKeys.ZOOM_RATIO, zoomValue / 1000.0F);
                            previewEngine.applyPreviewSettings();
                        }
                        CameraCaptureSession captureSession = engine.captureSession;
                        Intrinsics.checkNotNull(captureSession);
                        // The request is built after the target is added, so it includes the
                        // preview surface.
                        CaptureRequest request = engine.getOrCreateRequestBuilder().build();
                        Handler handler = engine.mCallbackHandler;
                        if (handler != null) {
                            // No capture callback is passed, so per-frame preview results are not
                            // observed here.
                            captureSession.setRepeatingRequest(request, null, handler);
                            this.state = CameraState.PREVIEWING;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mCallbackHandler");
                            throw null;
                        }
                    }
                    break;
            }
        } catch (Throwable t) {
            // Every Throwable is thrown on unchanged, so checked camera exceptions escape execute
            // even though it declares none.
            throw rethrow(t);
        }
    }

    @Override
    public final CameraState nextState() {
        switch (this.mode) {
            case 0:
                return CameraState.CONFIGURING;
            default:
                return CameraState.PREVIEW_STARTING;
        }
    }

    @Override
    public void abort() {
        // Only session creation moves to SHUTDOWN on abort. A preview-start request keeps its
        // state.
        switch (this.mode) {
            case 0:
                this.state = CameraState.SHUTDOWN;
                break;
            default:
                break;
        }
    }

    @Override
    public void cancel() {
        // Follows the same rule as abort.
        switch (this.mode) {
            case 0:
                this.state = CameraState.SHUTDOWN;
                break;
            default:
                break;
        }
    }

    // Rethrows checked camera exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return never happens; it only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
