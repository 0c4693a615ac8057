/*
 * Immutable float range settings: origin and steps are kept as passed, minStep is fixed, and limit
 * comes from the argument unless flags selects Float.MAX_VALUE.
 */
package app.range;

import app.ui.core.ModifierDelegate;

public final class FloatRangeSpec implements ModifierDelegate {

    public final float minStep;
    public final float origin;
    public final float limit;
    public final int steps;

    public FloatRangeSpec(float origin, int steps, float limit, int flags) {
        float resolvedLimit;
        float minValue = Float.MIN_VALUE;
        float maxValue = Float.MAX_VALUE;
        // Flag bit 8 replaces the given limit with the largest float.
        if ((flags & 8) != 0) {
            // Any flags value with the 8 bit set, such as 9 or 12, ignores the limit argument; 7
            // keeps it.
            resolvedLimit = maxValue;
        } else {
            resolvedLimit = limit;
        }
        this.origin = origin;
        this.steps = steps;
        // Float.MIN_VALUE is the smallest positive float, not the most negative one.
        this.minStep = minValue;
        this.limit = resolvedLimit;
    }

}
