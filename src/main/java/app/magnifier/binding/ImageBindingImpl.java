package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ImageBindingImpl extends ImageBinding {
    public static final SparseIntArray VIEW_IDS;
    /**
     * Nothing here sets a nonzero value, so c0 returns false unless it is assigned from outside.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Single key for slot 1. This class never reads the map.
        sparseIntArray.put(2131296321, 1);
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

    public ImageBindingImpl(View view, ImageView iv1, RelativeLayout relativeLayout) {
        super(view,iv1,relativeLayout);
    }
}
