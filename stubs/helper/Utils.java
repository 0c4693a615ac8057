// Stand-in for the analytics and diagnostics SDK's utility class (vendor SDK, not served here):
// its log helpers write to logcat; nothing is registered or sent.
package helper;

import android.content.Context;
import android.util.Log;

public final class Utils {
    static final String TAG = "AnalyticsStub";

    private Utils() {
    }

    /** Whether the device's analytics agent has this app registered: never, on a stock device. */
    public static boolean isEnabled(Context context) {
        return false;
    }

    /** Records the service id the SDK would report under; here it is only logged. */
    public static void initServiceId(Context context, String serviceId) {
        Log.d(TAG, "service id : " + serviceId);
    }

    /** The SDK encodes custom dimensions before sending; the stand-in sends nothing and keeps the text. */
    public static String encode(String text, int mode) {
        return text;
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
