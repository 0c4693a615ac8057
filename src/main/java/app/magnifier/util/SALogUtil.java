/*
 * Sends screen events to analytics, tagged with the shared screenId, and logs each one to logcat
 * first. The plain event goes through SALogHelper, while the event with a value is built by hand
 * and sent through the config directly.
 */
package app.magnifier.util;

import android.util.Log;

import analytics.AnalyticsConfig;
import events.SALogEvent;
import format.DimensionFormatter;
import helper.Utils;
import kotlin.Pair;
import salog.SALogHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class SALogUtil {

    private static final String TAG = "SALogUtil";
    /**
     * rotationDegrees and exifOrientations are index-aligned pairs, so 90 pairs with 8 and 270
     * pairs with 6.
     */
    public static final Integer[] rotationDegrees = {0, 90, 180, 270};
    public static final Integer[] exifOrientations = {1, 8, 3, 6};

    /**
     * Static and mutable, so the value set last tags every later event.
     */
    public static String screenId = "001";
    public static boolean debugEnabled = false;
    public static Pair<Float, Float> touchOffset = new Pair<>(0.0f, 0.0f);

    public static void sendScreenEvent(String event) {
        Log.d(TAG, "sendSALog screenID = " + screenId + ", eventId = " + event);
        final AnalyticsConfig config = AnalyticsConfig.getInstance();
        SALogHelper.send(new SALogEvent(1), screenId, event, config);
    }

    public static void sendScreenEventWithValue(String event, long value, String detailEvent) {
        Log.d(TAG, "sendSALog screenID = " + screenId + ", eventId = "
                + event + ", value = " + value + ", detail = " + detailEvent);
        final Map<String, String> detailHashMap = new HashMap<>();
        detailHashMap.put("det", detailEvent);
        final AnalyticsConfig config = AnalyticsConfig.getInstance();
        final SALogEvent logEvent = new SALogEvent(1);
        logEvent.setScreenId(screenId);
        logEvent.setEventId(event);
        // The detail goes into a one-entry map under "det", which is converted to text and encoded
        // to become the "cd" dimension.
        logEvent.setDimension("cd", Utils.encode(DimensionFormatter.toText(detailHashMap), 2));
        logEvent.put("ev", String.valueOf(value));
        config.send(logEvent.build());
    }

}
