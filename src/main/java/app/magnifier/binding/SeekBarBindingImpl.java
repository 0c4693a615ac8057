package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

public final class SeekBarBindingImpl extends SeekBarBinding {
    public static final SparseIntArray VIEW_IDS;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Same key and slot as in FrameBindingImpl.
        sparseIntArray.put(2131296680, 1);
    }

    /**
     * Binds a slider layout the widget inflated itself (widget_expandable_slider or its second
     * form, which share the seek bar id).
     */
    public SeekBarBindingImpl(View view) {
        this(DataBindingUtil.getDefaultComponent(), view);
    }

    public SeekBarBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(view, mapBindings(bindingComponent, view, 2, null, VIEW_IDS));
    }

    // views holds the layout's views, indexed as in VIEW_IDS
    private SeekBarBindingImpl(View view, Object[] views) {
        // Slot 1 must hold a SeslSeekBar and slot 0 a FrameLayout, or the casts throw
        // ClassCastException.
        super(view, (SeslSeekBar) views[1]);
        this.mDirtyFlags = -1;
        FrameLayout frameLayout = (FrameLayout) views[0];
        // Only the root FrameLayout in slot 0 has its tag cleared.
        frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The -1 written above is narrowed to 1 here, under the lock executeBindings and hasPendingBindings use.
            this.mDirtyFlags = 1;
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
