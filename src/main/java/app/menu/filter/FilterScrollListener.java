package app.menu.filter;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.magnifier.menu.FilterListView;

/**
 * Scroll listener of the filter list: passes each scroll-state change to the FilterListView,
 * which selects the filter the list settles on.
 */
public final class FilterScrollListener extends RecyclerView.OnScrollListener {
    public final FilterListView listView;

    public FilterScrollListener(FilterListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        listView.onListScrollStateChanged(newState);
    }
}
