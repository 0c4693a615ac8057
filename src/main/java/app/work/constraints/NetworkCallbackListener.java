/*
 * Receives connectivity callbacks. On a capability change or a lost network it logs the event,
 * builds a fresh state with NetworkStateTracking.getNetworkState from the tracker's
 * ConnectivityManager, and passes it to tracker.updateState.
 */
package app.work.constraints;

import Z1.p_2;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkCallbackListener extends ConnectivityManager.NetworkCallback {
    public final NetworkTracker tracker;

    public NetworkCallbackListener(NetworkTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(networkCapabilities, "capabilities");
        p_2.d().a(NetworkStateTracking.TAG, "Network capabilities changed: " + networkCapabilities);
        // The state is read again from the manager rather than from the callback arguments, so
        // both callbacks report the same view of the active network.
        this.tracker.updateState(NetworkStateTracking.getNetworkState(this.tracker.connectivityManager));
    }

    @Override
    public final void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        p_2.d().a(NetworkStateTracking.TAG, "Network connection lost");
        this.tracker.updateState(NetworkStateTracking.getNetworkState(this.tracker.connectivityManager));
    }
}
