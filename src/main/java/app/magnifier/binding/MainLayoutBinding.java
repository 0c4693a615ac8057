/*
 * Gives typed, final references to the main screen's root layout, a GL texture surface, a common
 * layout, and the freeze-mode and preview-mode views. The static inflate creates the layout
 * without a parent and returns the binding the data-binding library builds for it.
 */
package app.magnifier.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.magnifier.R;

import com.sec.android.app.magnifier.CommonLayout;
import com.sec.android.app.magnifier.MainLayout;
import com.sec.android.app.magnifier.surface.GLSurfaceTextureView;
import com.sec.android.app.magnifier.view.freezemode.FreezeModeView;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

public abstract class MainLayoutBinding extends ViewDataBinding {
    public static final int BINDING_VERSION = 0;
    public final MainLayout mainLayout;
    public final GLSurfaceTextureView surfaceView;
    public final CommonLayout commonLayout;
    public final FreezeModeView freezeModeView;
    public final PreviewModeView previewModeView;

    /**
     * Arguments are taken by position. MainLayoutBindingImpl passes the freeze view from slot 4
     * before the preview view from slot 3, so the parameter order, not the slot order, decides
     * which field gets which view.
     */
    public MainLayoutBinding(View view, MainLayout cn1, GLSurfaceTextureView gl1, CommonLayout commonLayout, FreezeModeView freezeModeView, PreviewModeView previewModeView) {
        super(null, view, 0);
        this.mainLayout = cn1;
        this.surfaceView = gl1;
        this.commonLayout = commonLayout;
        this.freezeModeView = freezeModeView;
        this.previewModeView = previewModeView;
    }

    /** Inflates res/layout/main.xml without a parent and binds it (the activity's content view). */
    public static MainLayoutBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<MainLayoutBinding>inflateInternal(inflater, R.layout.main, null, false, DataBindingUtil.getDefaultComponent());
    }
}
