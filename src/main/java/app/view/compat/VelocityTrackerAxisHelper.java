package app.view.compat;

import android.view.VelocityTracker;

public abstract class VelocityTrackerAxisHelper {
    public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
        return velocityTracker.getAxisVelocity(axis);
    }

    /**
     * Takes the axis and the pointer id in the order of VelocityTracker.getAxisVelocity(axis, id).
     */
    public static float getAxisVelocityForId(VelocityTracker velocityTracker, int axis, int pointerId) {
        return velocityTracker.getAxisVelocity(axis, pointerId);
    }

    public static boolean isAxisSupported(VelocityTracker velocityTracker, int axis) {
        return velocityTracker.isAxisSupported(axis);
    }
}
