/*
 * Holds one row's binding; its constructor sets a FilterItemClickListener on the root view, so
 * every row it creates forwards clicks to the adapter.
 */
package app.menu.filter;

import app.magnifier.binding.ValueItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class FilterViewHolder extends RecyclerView.ViewHolder {
    public final ValueItemBinding binding;

    public FilterViewHolder(FilterListAdapter adapter, ValueItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        binding.getRoot().setOnClickListener(new FilterItemClickListener(adapter, this));
    }
}
