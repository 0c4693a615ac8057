// Stand-in for the analytics SDK's configuration class (vendor SDK, not served here). The app's
// log helpers also hand it around as their handle on the SDK: sendLog goes to the current
// Analytics instance, which only logs.
package analytics;

import java.util.Map;

public class AnalyticsConfig {
    public int networkType;
    public String trackingId;
    public String version;
    public boolean autoDeviceId;

    /** The configuration of the current Analytics instance. */
    public static AnalyticsConfig getInstance() {
        return Analytics.getInstance().getConfig();
    }

    public void sendLog(Map<String, String> log) {
        Analytics.getInstance().sendLog(log);
    }

    public void send(Map<String, String> log) {
        sendLog(log);
    }
}
