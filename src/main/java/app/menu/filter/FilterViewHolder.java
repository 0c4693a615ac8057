package app.menu.filter;

import app.magnifier.binding.ValueItemBinding;

import recycler.ViewHolder;

public final class FilterViewHolder extends ViewHolder {
    public final ValueItemBinding binding;

    public FilterViewHolder(FilterListAdapter adapter, ValueItemBinding binding) {
        super(binding.root);
        this.binding = binding;
        // The whole row is the click target, and each holder gets its own listener.
        binding.root.setOnClickListener(new FilterItemClickListener(adapter, this));
    }
}
