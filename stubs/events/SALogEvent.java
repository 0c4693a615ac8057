// Stand-in for the analytics SDK's event log builder under the name some callers use (vendor SDK,
// not served here); the implementation is logbuilder.EventBuilder.
package events;

import logbuilder.EventBuilder;

public class SALogEvent extends EventBuilder {
    public SALogEvent(int type) {
        super(type);
    }

    /** The screen id, as "pn". */
    public SALogEvent setScreenId(String screenId) {
        setScreenView(screenId);
        return this;
    }

    /** The event id, as "en". */
    public SALogEvent setEventId(String eventId) {
        setEventName(eventId);
        return this;
    }

    /** A field of the event, such as "cd" (custom dimensions) or "ev" (event value). */
    public SALogEvent put(String key, String value) {
        setDimension(key, value);
        return this;
    }
}
