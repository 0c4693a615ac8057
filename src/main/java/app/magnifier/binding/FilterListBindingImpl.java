package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.magnifier.menu.FilterListView;

public final class FilterListBindingImpl extends FilterListBinding {
    public static final SparseIntArray VIEW_IDS;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Key for slot 1. Slot 0 has no entry and holds the root container.
        sparseIntArray.put(2131296520, 1);
    }

    public FilterListBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The count 2 must stay one above the highest slot the constructor reads (views[1]).
        this(view, mapBindings(bindingComponent, view, 2, null, VIEW_IDS));
    }

    // views holds the layout's views, indexed as in VIEW_IDS
    private FilterListBindingImpl(View view, Object[] views) {
        super(view, (FilterListView) views[1], (ConstraintLayout) views[0]);
        // -1 sets every bit, so hasPendingBindings reports pending until invalidateAll below narrows
        // it to 1.
        this.mDirtyFlags = -1;
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clears all flags under the instance lock. hasPendingBindings then returns false until a
            // flag is set again.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the -1 and 1 the constructor writes.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }
}
