package app.camera;

import android.hardware.camera2.CameraCaptureSession;

import app.log.LogUtil;
import app.math.RequestId;
import app.math.RequestQueueController;

/**
 * Capture session callback given with the SessionConfiguration. onConfigured stores the session on
 * the controller and releases the waiting CREATE_SESSION; a failed configuration interrupts it and
 * wakes it, so the request is cancelled instead of timing out.
 */
public final class SessionCallback extends CameraCaptureSession.StateCallback {
    public final CameraController engine;

    public SessionCallback(CameraController engine) {
        this.engine = engine;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        LogUtil.info(engine.logger, "onConfigured");
        engine.captureSession = session;
        engine.requestQueue.notifyRequest(RequestId.CREATE_SESSION);
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        LogUtil.error(engine.logger, "onConfigureFailed");
        RequestQueueController queue = engine.requestQueue;
        queue.interruptRequest(RequestId.CREATE_SESSION);
        queue.notifyRequest(RequestId.CREATE_SESSION);
    }

    @Override
    public void onClosed(CameraCaptureSession session) {
        LogUtil.info(engine.logger, "onClosed");
        if (engine.captureSession == session) {
            engine.captureSession = null;
        }
    }
}
