package app.magnifier.audio;

/** Which shutter sound is loaded and played. */
public enum ShutterType {
    SINGLE_SHUTTER
}
