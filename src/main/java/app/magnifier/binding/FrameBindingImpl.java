package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.e_2;

public final class FrameBindingImpl extends FrameBinding {
    public static final SparseIntArray VIEW_IDS;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Same key and slot as in SeekBarBindingImpl, so both expect the same view type at slot 1.
        sparseIntArray.put(2131296680, 1);
    }

    public FrameBindingImpl(View view) {
        // The count 2 is one above the highest slot the constructor reads (views[1]).
        this(view, e_2.f0(view, 2, VIEW_IDS));
    }

    // views holds the layout's views, indexed as in VIEW_IDS
    private FrameBindingImpl(View view, Object[] views) {
        super(view, null);
        this.mDirtyFlags = -1;
        // The seek bar is stored in no field. The cast still throws ClassCastException if slot 1
        // holds another type.
        SeslSeekBar seslSeekBar = (SeslSeekBar) views[1];
        FrameLayout frameLayout = (FrameLayout) views[0];
        frameLayout.setTag(null);
        h0(view);
        synchronized (this) {
            // Narrows the flags from -1 to 1 under the lock b0 and c0 use.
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
