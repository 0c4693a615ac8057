// Stand-in for the diagnostics SDK's global state (vendor SDK, not served here): it holds the
// configuration and crash-handler state the app sets up; nothing is reported.
package diagmon;

import android.util.Log;

import diagmonutil.DiagMonUtil;
import support.TypeNames;

public final class DiagMon {
    /** 1 not configured, 2 default configuration, 3 custom logging (see TypeNames). */
    public static int configurationType = 1;
    public static DiagMonConfig configuration;
    public static boolean uncaughtLoggingEnabled;
    public static Thread.UncaughtExceptionHandler defaultExceptionHandler;

    private DiagMon() {
    }

    /** The SDK would hand the configuration to the device's diagnostics agent; here it is logged. */
    public static void applyConfiguration() {
        DiagMonConfig config = configuration;
        Log.d(DiagMonUtil.TAG, "configuration (" + TypeNames.configurationTypeName(configurationType)
                + ") service id " + config.serviceId + ", agreed " + config.agreed + ", not sent");
    }
}
