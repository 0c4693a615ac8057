/*
 * Gives typed, final references to the views of the freeze-mode menu layout: image-view buttons, a
 * slider, a FreezeImageView, a floating view and several ConstraintLayout containers.
 * MainMenuBindingImpl maps the views into a 27-slot array and passes sixteen of them to the
 * constructor in a fixed order. The inflate method is the entry point; it attaches the new view to
 * root only when asked.
 */
package app.magnifier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.magnifier.R;

import com.sec.android.app.magnifier.ui.FloatingView;
import com.sec.android.app.magnifier.view.freezemode.FreezeImageView;
import com.sec.android.app.magnifier.widget.ExpandableSlider;

public abstract class MainMenuBinding extends ViewDataBinding {
    public static final int BINDING_VERSION = 0;
    public final ImageView closeButton;
    public final ImageView zoomInButton;
    public final ImageView zoomOutButton;
    public final ConstraintLayout toolbarLayout;
    public final ConstraintLayout settingsLayout;
    public final ConstraintLayout shutterLayout;
    public final FloatingView floatingView;
    public final ConstraintLayout rootLayout;
    public final ExpandableSlider zoomSlider;
    public final FreezeImageView freezeImage;
    public final ImageView flashButton;
    public final ImageView captureButton;
    public final ConstraintLayout galleryLayout;
    public final ConstraintLayout modeLayout;
    public final ConstraintLayout helpLayout;
    public final ConstraintLayout sideLayout;

    /**
     * The eight ConstraintLayouts and five ImageViews are told apart only by position. Swapping
     * two of one type still compiles but binds the wrong views, so this order must match the super
     * call in MainMenuBindingImpl.
     */
    public MainMenuBinding(View view, ImageView iv1, ImageView iv2, ImageView iv3, ConstraintLayout cn1, ConstraintLayout cn2, ConstraintLayout cn3, FloatingView floatingView, ConstraintLayout cn4, ExpandableSlider expandableSlider, FreezeImageView freezeImageView, ImageView iv4, ImageView iv5, ConstraintLayout cn5, ConstraintLayout cn6, ConstraintLayout cn7, ConstraintLayout cn8) {
        super(null, view, 0);
        this.closeButton = iv1;
        this.zoomInButton = iv2;
        this.zoomOutButton = iv3;
        this.toolbarLayout = cn1;
        this.settingsLayout = cn2;
        this.shutterLayout = cn3;
        this.floatingView = floatingView;
        this.rootLayout = cn4;
        this.zoomSlider = expandableSlider;
        this.freezeImage = freezeImageView;
        this.flashButton = iv4;
        this.captureButton = iv5;
        this.galleryLayout = cn5;
        this.modeLayout = cn6;
        this.helpLayout = cn7;
        this.sideLayout = cn8;
    }

    /** Inflates res/layout/freeze_mode_view.xml (into root when attachToRoot) and binds it. */
    public static MainMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters and the returned view
        // stays detached, so the caller must add it.
        return ViewDataBinding.<MainMenuBinding>inflateInternal(inflater, R.layout.freeze_mode_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
