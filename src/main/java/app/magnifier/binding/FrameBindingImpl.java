/*
 * Binds a layout whose root is a FrameLayout holding one seek bar, mapped into a two-slot array.
 * Unlike most of the other bindings, it passes the caller's binding component up through
 * FrameBinding. mDirtyFlags follows the same -1, 1, 0 cycle under the instance lock.
 */
package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.DataBindingComponent;

public final class FrameBindingImpl extends FrameBinding {
    /**
     * One key, mapped to slot 1. Slot 0 is the root FrameLayout.
     */
    public static final SparseIntArray VIEW_IDS;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(2131296680, 1);
    }

    public FrameBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Length 2 covers the root in slot 0 and the single mapped view in slot 1.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, VIEW_IDS));
    }

    // views holds the layout's views, indexed as in VIEW_IDS
    private FrameBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Hands the component to FrameBinding, which forwards it to ViewDataBinding.
        super(view, bindingComponent);
        this.mDirtyFlags = -1;
        SeslSeekBar seslSeekBar = (SeslSeekBar) views[1];
        FrameLayout frameLayout = (FrameLayout) views[0];
        // Clears the root's tag before setRootTag records the binding on it.
        frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Narrows the flags from -1 to 1 under the lock executeBindings and hasPendingBindings use.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to write into the views, so clearing the flags is the whole rebind.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Both -1 and 1 count as pending.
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
