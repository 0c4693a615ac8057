/*
 * Does one of two jobs, set by the constructor used: it manages a broadcast receiver on a
 * WindowHost, or it caches wrappers for menu items. Each Object field holds a different type in
 * each role.
 */
package app.window;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

import app.magnifier.listener.MagnifierBroadcastReceiver;

public abstract class ReceiverMenuDelegate {
    public Object hostOrItemCache;
    public Object contextOrReceiver;

    public ReceiverMenuDelegate(Context context) {
        this.contextOrReceiver = context;
    }

    public ReceiverMenuDelegate(WindowHost parent) {
        this.hostOrItemCache = parent;
    }

    public void unregister() {
        MagnifierBroadcastReceiver receiver = (MagnifierBroadcastReceiver) this.contextOrReceiver;
        // The receiver is cleared even when unregistering fails with IllegalArgumentException, so
        // the next register builds a new one.
        if (receiver != null) {
            try {
                ((WindowHost) this.hostOrItemCache).context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            this.contextOrReceiver = null;
        }
    }

    public abstract IntentFilter createIntentFilter();
    public abstract int getRegistrationMode();

    public MenuItem wrapMenuItem(MenuItem item) {
        if (item instanceof w0.a_2) {
            w0.a_2 support = (w0.a_2) item;
            // Wrappers are cached per item, so wrapping the same w0.a_2 item twice returns the
            // same m.p_2 object. Other items pass through unchanged.
            if (this.hostOrItemCache == null) this.hostOrItemCache = new t.p_2();
            MenuItem cached = (MenuItem) ((t.p_2) this.hostOrItemCache).get(support);
            if (cached == null) {
                cached = new m.p_2((Context) this.contextOrReceiver, support);
                ((t.p_2) this.hostOrItemCache).put(support, cached);
            }
            return cached;
        }
        return item;
    }

    public abstract void onStateChanged();

    public void register() {
        // Unregistering first stops a receiver from being registered twice. A filter with no
        // actions leaves nothing registered.
        unregister();
        IntentFilter filter = createIntentFilter();
        if (filter.countActions() == 0) return;
        if (((MagnifierBroadcastReceiver) this.contextOrReceiver) == null)
            this.contextOrReceiver = new MagnifierBroadcastReceiver(2, this);
        ((WindowHost) this.hostOrItemCache).context.registerReceiver((MagnifierBroadcastReceiver) this.contextOrReceiver, filter);
    }
}
