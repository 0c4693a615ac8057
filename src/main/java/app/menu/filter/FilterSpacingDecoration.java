/*
 * Gives every filter-list item the same left and right inset and none above or below, read in
 * pixels from a dimension resource of the list view on each call.
 */
package app.menu.filter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.magnifier.menu.FilterListView;

import kotlin.jvm.internal.Intrinsics;


public final class FilterSpacingDecoration extends RecyclerView.ItemDecoration {
    public final FilterListView listView;

    public FilterSpacingDecoration(FilterListView listView) {
        this.listView = listView;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // getDimension returns pixels as a float, and the cast truncates; e.g. 8.7 px gives 8 px
        // per side, so neighbouring items sit 16 px apart.
        int dimension = (int) this.listView.getResources().getDimension(2131099771);
        outRect.set(dimension, 0, dimension, 0);
    }
}
