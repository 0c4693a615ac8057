package app.touch;

/**
 * Told when the user grabs (true) and releases (false) a slider's thumb. One method, so Kotlin
 * callers pass a lambda: `slider.setTrackingTouchListener { }`.
 */
public interface TrackingTouchListener {
    void onTrackingTouch(boolean tracking);
}
