// Stand-in for the analytics SDK's event log builder under the name some callers use (vendor SDK,
// not served here); the implementation is logbuilder.EventBuilder.
package events;

import logbuilder.EventBuilder;

public class SALogEvent extends EventBuilder {
    public SALogEvent(int type) {
        super(type);
    }
}
