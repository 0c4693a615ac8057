package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

public final class ImageBindingImpl extends ImageBinding {
    public static final SparseIntArray VIEW_IDS;
    /**
     * Starts at -1 in the mapping constructor, is narrowed to 1 by invalidateAll and cleared by
     * executeBindings.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Single key for slot 1, read by the mapping constructor.
        sparseIntArray.put(2131296321, 1);
    }

    /**
     * Maps the inflated layout's views by id and binds them (what the data-binding mapper calls).
     */
    public ImageBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(view, mapBindings(bindingComponent, view, 2, null, VIEW_IDS));
    }

    // f0 holds the layout's views, indexed as in VIEW_IDS
    private ImageBindingImpl(View view, Object[] f0) {
        // Two views: index 0 is the RelativeLayout and 1 the ImageView.
        this(view, (ImageView) f0[1], (RelativeLayout) f0[0]);
        // Flags start with all bits set. The final value of 1 is written by invalidateAll while
        // holding the binding's monitor, so threads that synchronize on the binding see it.
        this.mDirtyFlags = -1L;
        this.imageLayout.setTag(null);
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

    public ImageBindingImpl(View view, ImageView iv1, RelativeLayout relativeLayout) {
        super(view,iv1,relativeLayout);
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
