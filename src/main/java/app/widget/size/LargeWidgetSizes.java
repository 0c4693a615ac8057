/*
 * Supplies fixed size values for one of two variants. Each getter overrides a SizeProviderBase
 * method and switches on the variant field: it returns the VARIANT0 constant when the variant is 0
 * and the VARIANT1 constant otherwise. The shared COMPACT and EXPANDED instances cover both
 * variants, so callers rarely need a new instance.
 */
package app.widget.size;

import app.menu.filter.SizeProviderBase;

public final class LargeWidgetSizes extends SizeProviderBase {
    public static final float VARIANT0_LARGE = 354.0f;
    public static final float VARIANT0_MAX = 600.0f;
    public static final float VARIANT0_MEDIUM = 268.0f;
    public static final float VARIANT0_MIN = 118.0f;
    public static final float VARIANT0_SMALL = 131.0f;
    public static final float VARIANT1_LARGE = 308.0f;
    public static final float VARIANT1_MAX = 530.0f;
    public static final float VARIANT1_MEDIUM = 250.0f;
    public static final float VARIANT1_MIN = 105.0f;
    public static final float VARIANT1_SMALL = 116.0f;
    public static final LargeWidgetSizes COMPACT = new LargeWidgetSizes(0);
    public static final LargeWidgetSizes EXPANDED = new LargeWidgetSizes(1);
    /**
     * Only 0 selects the VARIANT0 values. Any other number, such as 1 or -3, falls to the default
     * branch and gets the VARIANT1 values.
     */
    public final int variant;

    public LargeWidgetSizes(int variant) {
        this.variant = variant;
    }

    @Override
    public final float getSmallSize() {
        switch (variant) {
            case 0: return VARIANT0_SMALL; // 131.0f
            default: return VARIANT1_SMALL; // 116.0f
        }
    }

    @Override
    public final float getMediumSize() {
        switch (variant) {
            case 0: return VARIANT0_MEDIUM; // 268.0f
            default: return VARIANT1_MEDIUM; // 250.0f
        }
    }

    @Override
    public final float getLargeSize() {
        switch (variant) {
            case 0: return VARIANT0_LARGE; // 354.0f
            default: return VARIANT1_LARGE; // 308.0f
        }
    }

    @Override
    public final float getMinSize() {
        switch (variant) {
            case 0: return VARIANT0_MIN; // 118.0f
            default: return VARIANT1_MIN; // 105.0f
        }
    }

    @Override
    public final float getMaxSize() {
        // For example, COMPACT returns 600.0 here and EXPANDED returns 530.0.
        switch (variant) {
            case 0: return VARIANT0_MAX; // 600.0f
            default: return VARIANT1_MAX; // 530.0f
        }
    }
}
