// Stand-in for the analytics SDK's event log builder under the name some callers use (vendor SDK,
// not served here); the implementation is logbuilder.EventBuilder.
package sa;

import logbuilder.EventBuilder;

public class LogBuilder extends EventBuilder {
    public LogBuilder(int type) {
        super(type);
    }
}
