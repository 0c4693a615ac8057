/*
 * Closes the open camera device and puts the request back in IDLE. It is accepted from any state
 * between OPENED and SHUTDOWN. Its next state is CLOSING unless the engine is already shut down.
 */
package app.math;

import android.hardware.camera2.CameraDevice;

import app.camera.CameraController;
import app.log.LogUtil;
import app.state.CameraState;
import kotlin.jvm.internal.Intrinsics;

public final class CloseCameraRequest extends Request {
    public CloseCameraRequest(CameraController engine, RequestId requestId) {
        super(engine, requestId);
    }

    @Override
    public final boolean acceptsState(CameraState state) {
        // Any other state, such as IDLE, OPENING or CLOSING, returns false.
        return state == CameraState.OPENED
                || state == CameraState.CONFIGURING
                || state == CameraState.CONFIGURED
                || state == CameraState.PREVIEW_STARTING
                || state == CameraState.PREVIEWING
                || state == CameraState.PREVIEW_STOPPING
                || state == CameraState.SHUTDOWN;
    }

    @Override
    public final void execute() {
        CameraController engine = this.engine;
        // With no device there is nothing to close, so the request ends in IDLE and sets done at
        // once.
        if (engine.cameraStateHolder.device == null) {
            LogUtil.log(this.logger, "CloseCameraRequest : camera device is not opened.");
            this.state = CameraState.IDLE;
            this.done = true;
            return;
        }

        LogUtil.logger.getClass();
        LogUtil.logDevice("Device - CloseCameraRequest", true);

        CameraDevice device = engine.cameraStateHolder.device;
        Intrinsics.checkNotNull(device);
        device.close();

        // done stays false here, unlike the no-device path above.
        this.state = CameraState.IDLE;
    }

    @Override
    public final CameraState nextState() {
        return this.engine.state != CameraState.SHUTDOWN ? CameraState.CLOSING : CameraState.SHUTDOWN;
    }
}
