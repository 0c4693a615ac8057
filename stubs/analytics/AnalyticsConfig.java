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

    public void sendLog(Map<String, String> log) {
        Analytics.getInstance().sendLog(log);
    }
}
