package app.tags;

import android.hardware.camera2.CameraDevice;

import app.state.DeviceState;

/**
 * Holds the opened CameraDevice and what its state callback last reported. DeviceCallback writes
 * both on the camera callback thread; the requests and CameraController read them.
 */
public final class TaskExecutor {
    /** The kind the controller creates it with (3: the camera device holder). */
    public final int kind;
    /** The open device, or null before onOpened and after onClosed. */
    public volatile CameraDevice device;
    public volatile DeviceState state = DeviceState.CLOSED;

    public TaskExecutor(int kind) {
        this.kind = kind;
    }
}
