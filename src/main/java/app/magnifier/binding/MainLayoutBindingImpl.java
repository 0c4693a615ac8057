package app.magnifier.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.magnifier.CommonLayout;
import com.sec.android.app.magnifier.MainLayout;
import com.sec.android.app.magnifier.surface.GLSurfaceTextureView;
import com.sec.android.app.magnifier.view.freezemode.FreezeModeView;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

public final class MainLayoutBindingImpl extends MainLayoutBinding {
    public static final SparseIntArray VIEW_IDS;
    /**
     * Starts at -1 in the mapping constructor, is narrowed to 1 by invalidateAll and cleared by
     * executeBindings.
     */
    public long mDirtyFlags;

    /**
     * Maps the inflated layout's views by id and binds them (what the data-binding mapper calls).
     */
    public MainLayoutBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(view, mapBindings(bindingComponent, view, 5, null, VIEW_IDS));
    }

    // f0 holds the layout's views, indexed as in VIEW_IDS
    private MainLayoutBindingImpl(View view, Object[] f0) {
        // The indices must line up with the casts: 3 is the PreviewModeView and 4 the
        // FreezeModeView, unlike the constructor's argument order. The count of 5 must exceed the
        // highest index read.
        this(view, (MainLayout) f0[0], (GLSurfaceTextureView) f0[1], (CommonLayout) f0[2], (FreezeModeView) f0[4], (PreviewModeView) f0[3]);
        // Flags start with all bits set. The final value of 1 is written by invalidateAll while
        // holding the binding's monitor, so threads that synchronize on the binding see it.
        this.mDirtyFlags = -1L;
        this.mainLayout.setTag(null);
        // The binding is stored on the root view under a fixed key after the inner layout's tag
        // is cleared.
        view.setTag(2131296488, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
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
        // Keys for slots 1 to 4, read by the mapping constructor.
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
