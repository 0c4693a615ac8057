package app.state;

/** The camera engine's state machine; each request moves the engine from one state to the next. */
public enum CameraState {
    IDLE,
    OPENING,
    OPENED,
    CONFIGURING,
    CONFIGURED,
    PREVIEW_STARTING,
    PREVIEWING,
    PREVIEW_STOPPING,
    CLOSING,
    SHUTDOWN
}
