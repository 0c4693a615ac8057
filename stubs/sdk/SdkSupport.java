// Stand-in for the analytics SDK's support holder (vendor SDK, not served here).
package sdk;

import android.content.Context;

import analytics.Analytics;

public final class SdkSupport {
    /** The analytics instance last created, restored when the current one is reset. */
    public static Analytics analyticsInstance;

    private SdkSupport() {
    }

    /** The SDK's device id; the stand-in reports nothing, so it has none. */
    public static String getDeviceId(Context context) {
        return "";
    }
}
