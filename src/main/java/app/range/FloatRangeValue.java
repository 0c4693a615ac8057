/*
 * Same settings as FloatRangeSpec: origin and steps as passed, minStep the smallest positive
 * float, and limit from the argument or Float.MAX_VALUE.
 */
package app.range;

import app.ui.core.ModifierDelegate;

public final class FloatRangeValue implements ModifierDelegate {
    public final float origin;
    public final int steps;
    public final float minStep;
    public final float limit;

    public FloatRangeValue(float origin, int steps, float limit, int flags) {
        float resolvedLimit;
        float minValue = Float.MIN_VALUE;
        float maxValue = Float.MAX_VALUE;
        // Flag bit 8 replaces the given limit with the largest float.
        if ((flags & 8) != 0) {
            // Flags of 8 or 24 yield Float.MAX_VALUE; 0 or 4 keep the given limit.
            resolvedLimit = maxValue;
        } else {
            resolvedLimit = limit;
        }
        this.origin = origin;
        this.steps = steps;
        this.minStep = minValue;
        this.limit = resolvedLimit;
    }
}
