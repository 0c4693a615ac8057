package app.menu.filter;

import android.content.Context;

import recycler.ContextHelper;

public final class DefaultFilterLayout extends ContextHelper {
    @Override
    public final int getPreference() {
        // Always reports preference 0.
        return 0;
    }

    public DefaultFilterLayout(Context context) {
        super(context);
    }
}
