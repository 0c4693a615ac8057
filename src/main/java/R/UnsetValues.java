/*
 * Provides the integer constant UNSET, set to zero when the class first loads.
 */
package R;

import app.math.MathUtil;

public abstract class UnsetValues {
    public static final int UNSET;

    static {
        UNSET = 0;
        MathUtil.packFloats(0.0F, 0.0F);
        MathUtil.packFloats(Float.NaN, Float.NaN);
    }
}
