package app.math;

/**
 * Small clamping helpers used by the freeze zoom and the floating menu drag. The request queue
 * also logs under this class's name.
 */
public final class MathUtil {
    private MathUtil() {
    }

    /** Keeps value within min..max: with bounds 0 to 500, 620 gives 500 and -30 gives 0. */
    public static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /** The smaller of the two, so neither argument passes the other: clampMax(5, 7) gives 5. */
    public static float clampMax(float max, float value) {
        return Math.min(max, value);
    }
}
