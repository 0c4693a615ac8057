/*
 * Smooth scroller with horizontal snap preference 0 (SNAP_TO_ANY), so a target item scrolls only
 * as far as it must to come into view.
 */
package app.menu.filter;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class DefaultFilterLayout extends LinearSmoothScroller {
    @Override
    public final int getHorizontalSnapPreference() {
        return 0;
    }

    public DefaultFilterLayout(Context context) {
        super(context);
    }
}
