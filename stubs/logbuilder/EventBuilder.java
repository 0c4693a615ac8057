// Stand-in for the analytics SDK's event log builder (vendor SDK, not served here): builds the
// key/value map of one event. SALogEvent and LogBuilder are the names other callers use for it.
package logbuilder;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {
    /** The log type the callers pass (always 1); kept, not interpreted. */
    public final int type;
    private final Map<String, String> fields = new HashMap<>();

    public EventBuilder(int type) {
        this.type = type;
    }

    /** The screen id, as "pn". */
    public EventBuilder setScreenView(String screenId) {
        fields.put("pn", screenId);
        return this;
    }

    /** The event id, as "en". */
    public EventBuilder setEventName(String eventName) {
        fields.put("en", eventName);
        return this;
    }

    /** A custom field, such as "cd" for the custom dimensions. */
    public EventBuilder setDimension(String key, String value) {
        fields.put(key, value);
        return this;
    }

    /** The event's map: its fields plus type "ev" and the time stamp. */
    public Map<String, String> build() {
        Map<String, String> log = new HashMap<>(fields);
        log.put("t", "ev");
        log.put("ts", String.valueOf(System.currentTimeMillis()));
        return log;
    }
}
