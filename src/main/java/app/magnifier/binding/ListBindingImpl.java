package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ListBindingImpl extends ListBinding {
    public static final SparseIntArray VIEW_IDS;
    /**
     * Left at the default 0 by this class, so c0 returns false until something else sets it.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Two keys for slots 1 and 2. Nothing in this class reads them.
        sparseIntArray.put(2131296573, 1);
        VIEW_IDS.put(2131296361, 2);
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
     * Forwards the views unchanged and in the same order.
     */
    public ListBindingImpl(View view, ImageView iv1, RecyclerView recyclerView, RelativeLayout relativeLayout) {
        super(view,iv1,recyclerView,relativeLayout);
    }
}
