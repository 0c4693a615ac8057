package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.e_2;

public final class ValueItemBindingImpl extends ValueItemBinding {
    public static final SparseIntArray VIEW_IDS;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Keys for slots 1 and 2. Slot 0 is unmapped and is the root container.
        sparseIntArray.put(2131296516, 1);
        VIEW_IDS.put(2131296518, 2);
    }

    public ValueItemBindingImpl(View view) {
        // The count 3 is one above the highest slot the constructor reads (views[2]).
        this(view, e_2.f0(view, 3, VIEW_IDS));
    }

    // views holds the layout's views, indexed as in VIEW_IDS
    private ValueItemBindingImpl(View view, Object[] views) {
        // Slot index and cast type must agree with VIEW_IDS and the layout, or construction throws
        // ClassCastException.
        super(view, (LinearLayout) views[0], (ImageView) views[1], (TextView) views[2]);
        this.mDirtyFlags = -1;
        this.container.setTag(null);
        h0(view);
        synchronized (this) {
            // Moves the flags from -1 to 1 under the same lock that b0 and c0 take.
            this.mDirtyFlags = 1;
        }
        g0();
    }

    @Override
    public final void b0() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean c0() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
