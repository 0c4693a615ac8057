// Stand-in for the analytics SDK's entry class (vendor SDK, not served here): it keeps the logs it
// is given in memory and writes them to logcat; nothing is sent anywhere.
package analytics;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Analytics {
    static final String TAG = "AnalyticsStub";
    /** How many logs a tracker keeps for inspection; older ones are dropped. */
    static final int KEPT_LOGS = 200;

    /** The instance set up by LaunchManager; null until then. */
    public static Analytics instance;

    /** Answers getInstance() before any setup: it has no tracker and drops what it is given. */
    private static final Analytics UNCONFIGURED = new Analytics();

    /** Null only on the unconfigured instance. */
    public Tracker tracker;

    private Analytics() {
    }

    public Analytics(Application application, AnalyticsConfig config) {
        this.tracker = new Tracker(config);
        Log.d(TAG, "set up for " + application.getPackageName() + " (tracking id " + config.trackingId + "), sending disabled");
    }

    /** The set-up instance, or an unconfigured one that drops logs when nothing is set up. */
    public static Analytics getInstance() {
        Analytics current = instance;
        return current != null ? current : UNCONFIGURED;
    }

    /** The tracker's configuration, or a default one when nothing is set up. */
    public AnalyticsConfig getConfig() {
        Tracker current = tracker;
        return current != null && current.config != null ? current.config : new AnalyticsConfig();
    }

    /** Logs the event and keeps it on the tracker; nothing is sent. */
    public void sendLog(Map<String, String> log) {
        Tracker current = tracker;
        if (current == null) {
            Log.d(TAG, "not set up, dropped: " + log);
            return;
        }
        current.record(log);
        Log.d(TAG, "log (not sent): " + log);
    }

    /** What the SDK would send through: here only the configuration and the logs given to it. */
    public static final class Tracker {
        public final AnalyticsConfig config;
        private final List<Map<String, String>> logs = new ArrayList<>();

        Tracker(AnalyticsConfig config) {
            this.config = config;
        }

        synchronized void record(Map<String, String> log) {
            if (logs.size() == KEPT_LOGS) {
                logs.remove(0);
            }
            logs.add(new HashMap<>(log));
        }

        /** A copy of the logs given to this tracker, oldest first. */
        public synchronized List<Map<String, String>> getLogs() {
            return new ArrayList<>(logs);
        }
    }
}
