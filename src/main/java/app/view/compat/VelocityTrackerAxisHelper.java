package app.view.compat;

import android.view.VelocityTracker;

public abstract class VelocityTrackerAxisHelper {
    public static float getAxisVelocity(VelocityTracker velocityTracker, int i) {
        return velocityTracker.getAxisVelocity(i);
    }

    /**
     * i is the axis and i2 the pointer id, as in VelocityTracker.getAxisVelocity(axis, id).
     */
    public static float getAxisVelocityForId(VelocityTracker velocityTracker, int i, int i2) {
        return velocityTracker.getAxisVelocity(i, i2);
    }

    public static boolean isAxisSupported(VelocityTracker velocityTracker, int i) {
        return velocityTracker.isAxisSupported(i);
    }
}
