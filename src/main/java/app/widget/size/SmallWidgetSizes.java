/*
 * Supplies fixed size values for two variants by overriding MathUtil getters. Each getter switches
 * on variant and returns the VARIANT0 constant for 0 and the VARIANT1 constant for any other
 * value. The maximum is Float.MAX_VALUE in both variants, so no finite size exceeds it.
 */
package app.widget.size;

import app.math.MathUtil;

public final class SmallWidgetSizes extends MathUtil {
    public static final float VARIANT0_LARGE = 241.0f;
    public static final float VARIANT0_MAX = Float.MAX_VALUE;
    public static final float VARIANT0_MEDIUM = 276.0f;
    public static final float VARIANT0_MIN = 109.0f;
    public static final float VARIANT0_SMALL = 111.0f;
    public static final float VARIANT1_LARGE = 214.0f;
    public static final float VARIANT1_MAX = Float.MAX_VALUE;
    public static final float VARIANT1_MEDIUM = 230.0f;
    public static final float VARIANT1_MIN = 96.0f;
    public static final float VARIANT1_SMALL = 99.0f;
    /**
     * COMPACT holds variant 0 and EXPANDED holds variant 1. So COMPACT.getSmallSize() gives 111.0
     * and EXPANDED.getSmallSize() gives 99.0.
     */
    public static final SmallWidgetSizes COMPACT = new SmallWidgetSizes(0);
    public static final SmallWidgetSizes EXPANDED = new SmallWidgetSizes(1);
    /**
     * Only 0 picks the VARIANT0 values; every other number, negatives included, gets the VARIANT1
     * values.
     */
    public final int variant;

    public SmallWidgetSizes(int variant) {
        this.variant = variant;
    }

    @Override
    public final float getSmallSize() {
        switch (variant) {
            case 0: return VARIANT0_SMALL; // 111.0f
            default: return VARIANT1_SMALL; // 99.0f
        }
    }

    @Override
    public final float getMediumSize() {
        switch (variant) {
            case 0: return VARIANT0_MEDIUM; // 276.0f
            default: return VARIANT1_MEDIUM; // 230.0f
        }
    }

    @Override
    public final float getLargeSize() {
        switch (variant) {
            case 0: return VARIANT0_LARGE; // 241.0f
            default: return VARIANT1_LARGE; // 214.0f
        }
    }

    @Override
    public final float getMinSize() {
        switch (variant) {
            case 0: return VARIANT0_MIN; // 109.0f
            default: return VARIANT1_MIN; // 96.0f
        }
    }

    @Override
    public final float getMaxSize() {
        switch (variant) {
            case 0: return VARIANT0_MAX; // Float.MAX_VALUE
            default: return VARIANT1_MAX; // Float.MAX_VALUE
        }
    }
}
