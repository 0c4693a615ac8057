/*
 * Builds the concrete control-panel binding. A static table maps view ids to slot numbers,
 * mapBindings walks the inflated hierarchy into a 43-slot array, and the private constructor casts
 * chosen slots into the parent's fields. The dirty-flag methods share mDirtyFlags under the
 * instance lock: construction marks everything dirty, invalidateAll asks for a rebind,
 * executeBindings clears the flags, and hasPendingBindings reports whether any remain. The layout
 * has no variables or observed fields, so a rebind changes no view.
 */
package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.magnifier.layer.AeAfGroup;
import com.sec.android.app.magnifier.menu.FilterMenu;
import com.sec.android.app.magnifier.ui.FloatingView;
import com.sec.android.app.magnifier.widget.ExpandableSlider;
import com.sec.android.app.magnifier.widget.ExpandedSlider;

public final class ControlPanelBindingImpl extends ControlPanelBinding {
    /**
     * Keys are view ids and values are slots 1 to 42 of the views array. Slot 0 is not listed and
     * is read below as the root ConstraintLayout.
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
        // SparseIntArray keeps its keys sorted, so the insertion order does not matter, but a
        // repeated key would overwrite its earlier slot.
        sparseIntArray.put(2131296536, 1);
        VIEW_IDS.put(2131296320, 2);
        VIEW_IDS.put(2131296331, 3);
        VIEW_IDS.put(2131296774, 4);
        VIEW_IDS.put(2131296264, 5);
        VIEW_IDS.put(2131296521, 6);
        VIEW_IDS.put(2131296522, 7);
        VIEW_IDS.put(2131296344, 8);
        VIEW_IDS.put(2131296343, 9);
        VIEW_IDS.put(2131296474, 10);
        VIEW_IDS.put(2131296356, 11);
        VIEW_IDS.put(2131296740, 12);
        VIEW_IDS.put(2131296353, 13);
        VIEW_IDS.put(2131296739, 14);
        VIEW_IDS.put(2131296531, 15);
        VIEW_IDS.put(2131296352, 16);
        VIEW_IDS.put(2131296528, 17);
        VIEW_IDS.put(2131296466, 18);
        VIEW_IDS.put(2131296351, 19);
        VIEW_IDS.put(2131296465, 20);
        VIEW_IDS.put(2131296658, 21);
        VIEW_IDS.put(2131296773, 22);
        VIEW_IDS.put(2131296555, 23);
        VIEW_IDS.put(2131296659, 24);
        VIEW_IDS.put(2131296556, 25);
        VIEW_IDS.put(2131296515, 26);
        VIEW_IDS.put(2131296517, 27);
        VIEW_IDS.put(2131296519, 28);
        VIEW_IDS.put(2131296342, 29);
        VIEW_IDS.put(2131296347, 30);
        VIEW_IDS.put(2131296549, 31);
        VIEW_IDS.put(2131296345, 32);
        VIEW_IDS.put(2131296262, 33);
        VIEW_IDS.put(2131296346, 34);
        VIEW_IDS.put(2131296472, 35);
        VIEW_IDS.put(2131296550, 36);
        VIEW_IDS.put(2131296470, 37);
        VIEW_IDS.put(2131296263, 38);
        VIEW_IDS.put(2131296471, 39);
        VIEW_IDS.put(2131296497, 40);
        VIEW_IDS.put(2131296496, 41);
        VIEW_IDS.put(2131296524, 42);
    }

    public ControlPanelBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The length 43 must be one more than the highest slot in VIEW_IDS, which is 42, or a
        // mapped view would index past the end. The null argument passes no included-layout data.
        this(view, mapBindings(bindingComponent, view, 43, null, VIEW_IDS));
    }

    // views holds the layout's views, indexed as in VIEW_IDS
    private ControlPanelBindingImpl(View view, Object[] views) {
        // Each field takes the slot its view id maps to. For example, zoomSlider reads views[33],
        // the slot given by the 33rd put in VIEW_IDS. A view missing from the layout leaves its
        // slot and field null, and a view of another type throws a ClassCastException here.
        super(view, (ExpandedSlider) views[33], (ExpandedSlider) views[38], (AeAfGroup) views[2], (View) views[3], (ConstraintLayout) views[29], (TextView) views[9], (ConstraintLayout) views[8], (ImageView) views[32], (ImageView) views[34], (ImageView) views[19], (ImageView) views[16], (ImageView) views[13], (ConstraintLayout) views[18], (ImageView) views[37], (ImageView) views[39], (ConstraintLayout) views[10], (ConstraintLayout) views[40], (FilterMenu) views[26], (ConstraintLayout) views[27], (TextView) views[28], (ConstraintLayout) views[6], (TextView) views[7], (FloatingView) views[42], (ConstraintLayout) views[15], (ImageView) views[31], (ImageView) views[36], (ImageView) views[23], (ImageView) views[25], (ExpandableSlider) views[24], (ConstraintLayout) views[12], (View) views[22], (ConstraintLayout) views[4]);
        // All 64 bits are set, so every binding counts as dirty from the start.
        this.mDirtyFlags = -1;
        TextView tv = (TextView) views[5];
        ConstraintLayout cn3 = (ConstraintLayout) views[30];
        ConstraintLayout cn4 = (ConstraintLayout) views[11];
        TextView tv3 = (TextView) views[20];
        ConstraintLayout cn6 = (ConstraintLayout) views[35];
        Button button = (Button) views[41];
        TextView tv6 = (TextView) views[17];
        RecyclerView recyclerView = (RecyclerView) views[1];
        ConstraintLayout cn12 = (ConstraintLayout) views[21];
        TextView tv7 = (TextView) views[14];
        ConstraintLayout cn15 = (ConstraintLayout) views[0];
        // Clears the root's plain tag. setRootTag then stores the binding under the library's own
        // tag key, so the two do not collide.
        cn15.setTag(null);
        setRootTag(view);
        // Comes last, after the fields and tags are in place, because it schedules the first
        // rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Narrows the flags from -1 to 1 under the lock that executeBindings and hasPendingBindings also hold.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Runs after the lock is released. requestRebind schedules executeBindings through the
        // library instead of running it here.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Only clears the flags. With no variables there is nothing to push into the views.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock as the writers. Any nonzero value, including -1, counts as
        // pending.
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
