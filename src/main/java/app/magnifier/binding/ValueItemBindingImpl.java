/*
 * Binds an item layout whose root LinearLayout holds an image view and a text view. mapBindings
 * finds them and places them in a three-slot array, and the constructor passes them to
 * ValueItemBinding by slot. The methods move mDirtyFlags from -1 set at construction to 1 in
 * invalidateAll and to 0 in executeBindings, under the instance lock.
 */
package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;


public final class ValueItemBindingImpl extends ValueItemBinding {
    public static final SparseIntArray VIEW_IDS;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Slot 1 becomes icon and slot 2 becomes label in the constructor below; slot 0 is the
        // root.
        sparseIntArray.put(2131296516, 1);
        VIEW_IDS.put(2131296518, 2);
    }

    public ValueItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Length 3 covers the root and the two mapped views.
        this(view, mapBindings(bindingComponent, view, 3, null, VIEW_IDS));
    }

    // views holds the layout's views, indexed as in VIEW_IDS
    private ValueItemBindingImpl(View view, Object[] views) {
        // views[0] is the root itself, so container and the binding's root view are the same
        // object.
        super(view, (LinearLayout) views[0], (ImageView) views[1], (TextView) views[2]);
        this.mDirtyFlags = -1;
        // Clears the root's tag before setRootTag stores the binding on it.
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Moves the flags from -1 to 1 under the same lock that executeBindings and hasPendingBindings take.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to push into the views, so this only clears the flags.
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
