package app.magnifier.listener;

/**
 * Told by CommonLayout each time it counter-rotates the UI. The value is the angle the panels
 * must turn to stay upright for the user: 0, 90 or -90.
 */
public interface OrientationListener {
    void onRotationChanged(int rotation);
}
