package app.state;

/** What the camera device callback last reported about the device. */
public enum DeviceState {
    CLOSED,
    OPENED,
    DISCONNECTED,
    ERROR
}
