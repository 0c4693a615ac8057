package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

public final class HeaderBindingImpl extends HeaderBinding {
    public static final SparseIntArray VIEW_IDS;
    /**
     * No code here assigns a nonzero value. It stays 0 unless set from outside, so c0 returns
     * false.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(2131296577, 1);
        VIEW_IDS.put(2131296362, 2);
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

    /**
     * Forwards the layout to HeaderBinding unchanged.
     */
    public HeaderBindingImpl(View view, RelativeLayout relativeLayout) {
        super(view, relativeLayout);
    }
}
