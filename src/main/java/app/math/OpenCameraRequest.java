/*
 * Opens the camera with the stored integer id, passing the engine's device callback and handler,
 * and reports OPENING as its next state. It is accepted only from IDLE and always runs
 * exclusively. It moves to SHUTDOWN when cancelled, when aborted, or when the open call throws.
 */
package app.math;

import android.hardware.camera2.CameraManager;
import android.os.Handler;

import app.camera.CameraController;
import app.camera.DeviceCallback;
import app.log.LogUtil;
import app.state.CameraState;
import kotlin.jvm.internal.Intrinsics;

public final class OpenCameraRequest extends Request {
    public final int cameraId;

    public OpenCameraRequest(CameraController engine, RequestId requestId, int cameraId) {
        super(engine, requestId);
        Intrinsics.checkNotNullParameter(engine, "engine");
        this.cameraId = cameraId;
    }


    @Override
    public final void cancel() {
        this.state = CameraState.SHUTDOWN;
    }

    @Override
    public final void abort() {
        this.state = CameraState.SHUTDOWN;
    }

    @Override
    public final boolean acceptsState(CameraState state) {
        return state == CameraState.IDLE;
    }

    @Override
    public final boolean isExclusive() {
        return true;
    }

    @Override
    public final void execute() {

        CameraController cameraController = this.engine;
        LogUtil.logger.getClass();
        LogUtil.logDevice("Device - OpenCameraRequest", true);

        try {
            CameraManager cameraManager = cameraController.cameraManager;
            // The id is passed as its decimal string, so 0 becomes "0".
            String cameraIdString = String.valueOf(this.cameraId);
            DeviceCallback deviceCallback = cameraController.deviceCallback;
            Handler handler = cameraController.mCallbackHandler;
            if (handler != null) {
                cameraManager.openCamera(cameraIdString, deviceCallback, handler);
                // OPENED is set as soon as openCamera returns. The device itself arrives later
                // through the device callback.
                this.state = CameraState.OPENED;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mCallbackHandler");
                throw null;
            }
        } catch (Exception e) {
            // Exceptions are logged and not rethrown; a failed open ends the request in SHUTDOWN
            // at once, without waiting for a device callback that will not come.
            LogUtil.log(this.logger, "openCameraRequestException:  " + e);
            // Catching Exception also covers CameraAccessException, SecurityException and the
            // uninitialized-handler exception, so none of them escapes run.
            this.state = CameraState.SHUTDOWN;
            this.done = true;
        }
    }

    @Override
    public final CameraState nextState() {
        return CameraState.OPENING;
    }
}
