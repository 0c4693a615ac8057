/*
 * Click handler for one filter row: it passes the row's current adapter position to the adapter's
 * listener, which must be a FilterListView.
 */
package app.menu.filter;

import android.view.View;

import com.sec.android.app.magnifier.menu.FilterListView;

import focus.StateListener;

import kotlin.jvm.internal.Intrinsics;

public final class FilterItemClickListener implements View.OnClickListener {
    public final FilterListAdapter adapter;
    public final FilterViewHolder holder;

    public FilterItemClickListener(FilterListAdapter adapter, FilterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FilterListAdapter filterListAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(filterListAdapter, "this$0");
        FilterViewHolder viewHolder = this.holder;
        Intrinsics.checkNotNullParameter(viewHolder, "this$1");
        StateListener stateListener = filterListAdapter.listener;
        // Clicks do nothing while the adapter has no listener.
        if (stateListener != null) {
            // The position is read at click time, so it follows later inserts or moves; it can be
            // NO_POSITION (-1) while the holder is not bound.
            int position = viewHolder.getBindingAdapterPosition();
            ((FilterListView) stateListener).selectItem(position);
        }
    }
}
