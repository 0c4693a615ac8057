/*
 * Holds compile-time feature switches and a low-battery threshold as public constants.
 */
package com.sec.android.app.magnifier;

public class CommonFeature {
    public static final boolean SUPPORT_FLASH = true;
    public static final boolean SUPPORT_SIDESYNC = true;
    public static final boolean SUPPORT_COVER = true;
    public static final boolean SUPPORT_DIALOG_LIGHT_THEME = true;
    public static final boolean SUPPORT_TOUCH_AF = true;
    public static final boolean SUPPORT_CONTINUOUS_AF = true;
    /**
     * As static final primitives, these values are inlined into every class that reads them at
     * compile time.
     */
    public static final int LOW_BATTERY_THRESHOLD_VALUE = 5;
}
