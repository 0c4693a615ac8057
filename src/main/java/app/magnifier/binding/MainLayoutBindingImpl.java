package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.sec.android.app.magnifier.CommonLayout;
import com.sec.android.app.magnifier.MainLayout;
import com.sec.android.app.magnifier.surface.GLSurfaceTextureView;
import com.sec.android.app.magnifier.view.freezemode.FreezeModeView;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

public final class MainLayoutBindingImpl extends MainLayoutBinding {
    public static final SparseIntArray VIEW_IDS;
    /**
     * Nothing in this class assigns this field. It stays at Java's default 0 unless set from
     * outside, and c0 then returns false.
     */
    public long mDirtyFlags;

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

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Keys for slots 1 to 4. Nothing in this class reads the map.
        sparseIntArray.put(2131296357, 1);
        VIEW_IDS.put(2131296468, 2);
        VIEW_IDS.put(2131296616, 3);
        VIEW_IDS.put(2131296529, 4);
    }

    /**
     * Takes the views ready-made and forwards them to MainLayoutBinding in the same order.
     */
    public MainLayoutBindingImpl(View view, MainLayout cn1, GLSurfaceTextureView gl1, CommonLayout commonLayout, FreezeModeView freezeModeView, PreviewModeView previewModeView) {
        super(view,cn1,gl1,commonLayout,freezeModeView,previewModeView);
    }
}
