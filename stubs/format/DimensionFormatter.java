// Stand-in for the analytics SDK's custom-dimension formatter (vendor SDK, not served here): the
// dimensions become one JSON object.
package format;

import org.json.JSONObject;

import java.util.Map;

public final class DimensionFormatter {

    private DimensionFormatter() {
    }

    /** For example {"det":"Widget"}. */
    public static String toText(Map<String, String> dimensions) {
        return new JSONObject(dimensions).toString();
    }
}
