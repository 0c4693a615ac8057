/*
 * Builds the concrete freeze-mode menu binding. VIEW_IDS maps 26 view ids to slots 1 to 26, and
 * mapBindings fills a 27-slot array with the root in slot 0. The private constructor casts sixteen
 * slots into the parent's fields. Construction sets mDirtyFlags to -1, tags the root with the
 * binding and calls invalidateAll. executeBindings clears the flags and hasPendingBindings reports
 * them, both under the instance lock. There are no variables or observed fields, so a rebind
 * changes no view.
 */
package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.magnifier.ui.FloatingView;
import com.sec.android.app.magnifier.view.freezemode.FreezeImageView;
import com.sec.android.app.magnifier.widget.ExpandableSlider;

public final class MainMenuBindingImpl extends MainMenuBinding {
    /**
     * Keys are view ids and values are slot indexes. Several keys also appear in
     * ControlPanelBindingImpl's table, some with the same slot and some with a different one; each
     * table is read only by its own class.
     */
    public static final SparseIntArray VIEW_IDS;
    /**
     * Nonzero means a rebind is pending: -1 during construction, 1 after invalidateAll, 0 after
     * executeBindings.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(2131296534, 1);
        VIEW_IDS.put(2131296535, 2);
        VIEW_IDS.put(2131296331, 3);
        VIEW_IDS.put(2131296640, 4);
        VIEW_IDS.put(2131296639, 5);
        VIEW_IDS.put(2131296776, 6);
        VIEW_IDS.put(2131296775, 7);
        VIEW_IDS.put(2131296527, 8);
        VIEW_IDS.put(2131296356, 9);
        VIEW_IDS.put(2131296673, 10);
        VIEW_IDS.put(2131296355, 11);
        VIEW_IDS.put(2131296672, 12);
        VIEW_IDS.put(2131296358, 13);
        VIEW_IDS.put(2131296350, 14);
        VIEW_IDS.put(2131296332, 15);
        VIEW_IDS.put(2131296638, 16);
        VIEW_IDS.put(2131296354, 17);
        VIEW_IDS.put(2131296635, 18);
        VIEW_IDS.put(2131296532, 19);
        VIEW_IDS.put(2131296773, 20);
        VIEW_IDS.put(2131296552, 21);
        VIEW_IDS.put(2131296533, 22);
        VIEW_IDS.put(2131296553, 23);
        VIEW_IDS.put(2131296497, 24);
        VIEW_IDS.put(2131296496, 25);
        VIEW_IDS.put(2131296524, 26);
    }

    public MainMenuBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 27 is one more than the highest slot, 26, so every value in VIEW_IDS indexes inside the
        // array.
        this(view, mapBindings(bindingComponent, view, 27, null, VIEW_IDS));
    }

    // views holds the layout's views, indexed as in VIEW_IDS
    private MainMenuBindingImpl(View view, Object[] views) {
        // For example, rootLayout comes from views[0], the root itself, and floatingView comes
        // from views[26], the last slot. A view absent from the layout leaves its field null, and
        // a view of another type throws a ClassCastException here.
        super(view, (ImageView) views[14], (ImageView) views[17], (ImageView) views[11], (ConstraintLayout) views[9], (ConstraintLayout) views[13], (ConstraintLayout) views[24], (FloatingView) views[26], (ConstraintLayout) views[0], (ExpandableSlider) views[22], (FreezeImageView) views[2], (ImageView) views[21], (ImageView) views[23], (ConstraintLayout) views[16], (ConstraintLayout) views[4], (ConstraintLayout) views[10], (ConstraintLayout) views[6]);
        // All bits are set, so everything counts as dirty from the start.
        this.mDirtyFlags = -1;
        View view2 = (View) views[3];
        TextView tv = (TextView) views[15];
        Button button = (Button) views[25];
        ConstraintLayout cn4 = (ConstraintLayout) views[8];
        ConstraintLayout cn6 = (ConstraintLayout) views[19];
        ImageView iv4 = (ImageView) views[1];
        TextView tv2 = (TextView) views[18];
        TextView tv3 = (TextView) views[5];
        TextView tv4 = (TextView) views[12];
        View view3 = (View) views[20];
        TextView tv5 = (TextView) views[7];
        // rootLayout is the root view, so this clears the root's tag before setRootTag stores the
        // binding under the library's key.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Comes last, once the fields and tags are ready, because it schedules the first rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Narrows the flags from -1 to 1 under the lock that executeBindings and hasPendingBindings also take.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Runs after the lock is released. requestRebind schedules executeBindings through the
        // library instead of running it here.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole rebind, since no values are bound to the views.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, -1 or 1, counts as pending.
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
