// Stand-in for the diagnostics SDK's helper (vendor SDK, not served here).
package diagmonutil;

import android.content.Context;

public final class DiagMonUtil {
    public static final String TAG = "DiagMonStub";

    private DiagMonUtil() {
    }

    /** The agent's agreement support type; a stock device has no agent, so 0 (none). */
    public static int getDmaSupportType(Context context) {
        return 0;
    }
}
