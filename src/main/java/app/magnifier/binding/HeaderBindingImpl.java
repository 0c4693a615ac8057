package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

public final class HeaderBindingImpl extends HeaderBinding {
    public static final SparseIntArray VIEW_IDS;
    /**
     * Starts at -1 in the mapping constructor, is narrowed to 1 by invalidateAll and cleared by
     * executeBindings.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(2131296577, 1);
        VIEW_IDS.put(2131296362, 2);
    }

    /**
     * Maps the inflated layout's views by id and binds them (what the data-binding mapper calls).
     */
    public HeaderBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(view, mapBindings(bindingComponent, view, 3, null, VIEW_IDS));
    }

    // f0 holds the layout's views, indexed as in VIEW_IDS
    private HeaderBindingImpl(View view, Object[] f0) {
        // Only the root RelativeLayout in slot 0 is held; the RecyclerView (1) and the ImageView
        // (2) are mapped but kept in no field.
        this(view, (RelativeLayout) f0[0]);
        // Flags start with all bits set. The final value of 1 is written by invalidateAll while
        // holding the binding's monitor, so threads that synchronize on the binding see it.
        this.mDirtyFlags = -1L;
        this.headerLayout.setTag(null);
        // The binding is stored on the root view under a fixed key after the inner layout's tag
        // is cleared.
        view.setTag(2131296488, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Forwards the layout to HeaderBinding unchanged.
     */
    public HeaderBindingImpl(View view, RelativeLayout relativeLayout) {
        super(view, relativeLayout);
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
