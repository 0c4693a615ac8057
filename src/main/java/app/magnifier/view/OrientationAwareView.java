package app.magnifier.view;

/**
 * A view that knows the upright frame it is shown in, so raw screen touches can be mapped into
 * it (FloatingViewTouchListener).
 */
public interface OrientationAwareView {
    /** Width of the upright frame, in pixels. */
    int getScreenWidth();

    /** Height of the upright frame, in pixels. */
    int getScreenHeight();

    /** How the frame is turned against the screen: 0, 90 or -90 (as RotationListener reports). */
    int getScreenOrientation();
}
