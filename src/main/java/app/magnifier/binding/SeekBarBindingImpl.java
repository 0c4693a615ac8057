package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.e_2;

public final class SeekBarBindingImpl extends SeekBarBinding {
    public static final SparseIntArray VIEW_IDS;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Same key and slot as in FrameBindingImpl.
        sparseIntArray.put(2131296680, 1);
    }

    public SeekBarBindingImpl(View view) {
        this(view, e_2.f0(view, 2, VIEW_IDS));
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
        h0(view);
        synchronized (this) {
            // The -1 written above is narrowed to 1 here, under the lock b0 and c0 use.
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
