/*
 * Holds the network tracker's log tag. It also turns a ConnectivityManager's view of the active
 * network into an e2.a_2 of four flags, in this order: connected, validated, metered and not
 * roaming.
 */
package app.work.constraints;

import Z1.p_2;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import kotlin.jvm.internal.Intrinsics;

public abstract class NetworkStateTracking {
    public static final String TAG;

    static {
        String tag = p_2.f("NetworkStateTracker");
        Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"NetworkStateTracker\")");
        TAG = tag;
    }

    public static final e2.a_2 getNetworkState(ConnectivityManager manager) {
        Intrinsics.checkNotNullParameter(manager, "<this>");
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        // With no active network, connected and notRoaming are both false, while metered still
        // comes from the manager.
        boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        boolean validated;
        try {
            NetworkCapabilities capabilities = j2.j_2.a(manager, j2.k_2.a(manager));
            if (capabilities != null) {
                validated = j2.j_2.b(capabilities, 16);
            } else {
                validated = false;
            }
        } catch (SecurityException e) {
            p_2.d().c(TAG, "Unable to validate active network", e);
            validated = false;
        }
        boolean isActiveNetworkMetered = manager.isActiveNetworkMetered();
        boolean notRoaming = activeNetworkInfo != null && !activeNetworkInfo.isRoaming();
        return new e2.a_2(connected, validated, isActiveNetworkMetered, notRoaming);
    }
}
