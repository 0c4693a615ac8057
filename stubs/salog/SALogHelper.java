// Stand-in for the analytics helper the app's screens call to log and send an event (vendor SDK
// glue, not served here). Each event is written to logcat and handed to the Analytics stand-in,
// which sends nothing. The several names are the ones the callers use for the same two steps.
package salog;

import android.util.Log;

import analytics.Analytics;
import analytics.AnalyticsConfig;
import logbuilder.EventBuilder;

public final class SALogHelper {

    private SALogHelper() {
    }

    /** Logs prefix + screenId + suffix under tag and returns the configuration to send through. */
    public static AnalyticsConfig logEvent(String prefix, String screenId, String suffix, String tag) {
        Log.d(tag, prefix + screenId + suffix);
        return Analytics.getInstance().getConfig();
    }

    public static AnalyticsConfig createLog(String prefix, String screenId, String suffix, String tag) {
        return logEvent(prefix, screenId, suffix, tag);
    }

    public static AnalyticsConfig getConfig(String prefix, String screenId, String suffix, String tag) {
        return logEvent(prefix, screenId, suffix, tag);
    }

    public static AnalyticsConfig logSend(String prefix, String screenId, String suffix, String tag) {
        return logEvent(prefix, screenId, suffix, tag);
    }

    /** Logs prefix + screenId + suffix under tag and returns the analytics instance. */
    public static Analytics logAndGetAnalytics(String prefix, String screenId, String suffix, String tag) {
        Log.d(tag, prefix + screenId + suffix);
        return Analytics.getInstance();
    }

    public static Analytics logAndGetLogger(String prefix, String screenId, String suffix, String tag) {
        return logAndGetAnalytics(prefix, screenId, suffix, tag);
    }

    /** Sends the event (screen id and event id) through the configuration's analytics. */
    public static void sendEvent(EventBuilder event, String screenId, String eventId, AnalyticsConfig config) {
        event.setScreenView(screenId);
        event.setEventName(eventId);
        config.sendLog(event.build());
    }

    public static void sendLog(EventBuilder event, String screenId, String eventId, AnalyticsConfig config) {
        sendEvent(event, screenId, eventId, config);
    }

    public static void send(EventBuilder event, String screenId, String eventId, AnalyticsConfig config) {
        sendEvent(event, screenId, eventId, config);
    }

    /** Sends the event (screen id and event id) through the analytics instance. */
    public static void sendLog(EventBuilder event, String screenId, String eventId, Analytics analytics) {
        event.setScreenView(screenId);
        event.setEventName(eventId);
        analytics.sendLog(event.build());
    }

    public static void send(EventBuilder event, String screenId, String eventId, Analytics analytics) {
        sendLog(event, screenId, eventId, analytics);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
