/*
 * Binds FilterItems to filter-list rows in a RecyclerView. Each row is inflated through data
 * binding and wrapped in a FilterViewHolder, whose click listener reports the row's position to
 * listener. Row state comes from the item (selected, title and icon) and from two adapter-wide
 * flags, enabled and invert, which apply to every row at its next bind.
 */
package app.menu.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.log.LogUtil;
import app.magnifier.binding.ValueItemBinding;

import com.sec.android.app.magnifier.R;

import focus.StateListener;

public final class FilterListAdapter extends RecyclerView.Adapter<FilterViewHolder> {
    public Context context;
    public ArrayList items;
    public int selectedIndex;
    public StateListener listener;
    /**
     * Applies to every row at bind time; it is true after construction.
     */
    public boolean enabled;
    /** While set, rows show no label (FilterListView.setInvertColor). */
    public boolean invert;

    static {
        String simpleName = FilterListAdapter.class.getSimpleName();
        // Android log tags are limited to 23 characters.
        if (simpleName.length() > 23) {
            LogUtil.log(LogUtil.defaultLogger, "Tag(" + simpleName + ")'s length " + simpleName.length() + " is longer than limit(23).");
            simpleName.subSequence(0, 23).toString();
        }
    }

    /** items holds the FilterItems, in list order. */
    public FilterListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.selectedIndex = -1;
        this.enabled = true;
    }

    @Override
    public final FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        ValueItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.filter_menu_sub_filter_list_item, parent, false);
        return new FilterViewHolder(this, binding);
    }

    /** The row shows the filter's icon (item.position is its drawable) and, unless inverted, its name. */
    @Override
    public final void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterItem item = (FilterItem) items.get(position);
        holder.binding.icon.setBackgroundResource(item.position);
        holder.binding.label.setText(invert ? null : item.title);
        // The content description keeps the title even when invert hides the label, so
        // accessibility services can still read the filter name.
        holder.itemView.setContentDescription(item.title);
        holder.itemView.setSelected(item.selected);
        holder.itemView.setEnabled(enabled);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
