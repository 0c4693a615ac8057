package app.camera;

import android.hardware.camera2.CameraDevice;

import app.log.LogUtil;
import app.math.RequestId;
import app.math.RequestQueueController;
import app.state.DeviceState;
import app.tags.TaskExecutor;

/**
 * Camera device callback given to CameraManager.openCamera. It records the device and its state in
 * the controller's holder and releases the exclusive request that waits for it: OPEN_CAMERA on
 * onOpened, CLOSE_CAMERA on onClosed. On a disconnect or error the device is closed and a request
 * still waiting for the device is interrupted and woken, so it is cancelled instead of timing out.
 */
public final class DeviceCallback extends CameraDevice.StateCallback {
    public final CameraController engine;

    public DeviceCallback(CameraController engine) {
        this.engine = engine;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        LogUtil.info(engine.logger, "onOpened : " + camera.getId());
        TaskExecutor holder = engine.cameraStateHolder;
        holder.device = camera;
        holder.state = DeviceState.OPENED;
        engine.requestQueue.notifyRequest(RequestId.OPEN_CAMERA);
    }

    @Override
    public void onClosed(CameraDevice camera) {
        LogUtil.info(engine.logger, "onClosed : " + camera.getId());
        TaskExecutor holder = engine.cameraStateHolder;
        holder.state = DeviceState.CLOSED;
        holder.device = null;
        // A session does not outlive its device.
        engine.captureSession = null;
        engine.requestQueue.notifyRequest(RequestId.CLOSE_CAMERA);
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        LogUtil.warn(engine.logger, "onDisconnected : " + camera.getId());
        engine.cameraStateHolder.state = DeviceState.DISCONNECTED;
        releaseWaitingRequests();
        camera.close();
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        LogUtil.error(engine.logger, "onError : " + camera.getId() + ", error = " + error);
        engine.cameraStateHolder.state = DeviceState.ERROR;
        releaseWaitingRequests();
        camera.close();
    }

    /** Each call acts only when its id is the request now running. */
    private void releaseWaitingRequests() {
        RequestQueueController queue = engine.requestQueue;
        queue.interruptRequest(RequestId.OPEN_CAMERA);
        queue.notifyRequest(RequestId.OPEN_CAMERA);
        queue.interruptRequest(RequestId.CREATE_SESSION);
        queue.notifyRequest(RequestId.CREATE_SESSION);
    }
}
