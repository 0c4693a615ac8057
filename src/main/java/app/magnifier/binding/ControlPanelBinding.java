/*
 * Gives typed, final references to the views of one inflated control-panel layout, so callers
 * reach its sliders, icons, text views and sub-layouts without looking them up by id.
 * ControlPanelBindingImpl finds the views with mapBindings and hands them to the constructor in a
 * fixed order. The static inflate method is the entry point: it inflates the layout and returns
 * the binding that the data-binding library builds for it through the default component.
 */
package app.magnifier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.magnifier.R;

import com.sec.android.app.magnifier.layer.AeAfGroup;
import com.sec.android.app.magnifier.menu.FilterMenu;
import com.sec.android.app.magnifier.ui.FloatingView;
import com.sec.android.app.magnifier.widget.ExpandableSlider;
import com.sec.android.app.magnifier.widget.ExpandedSlider;

public abstract class ControlPanelBinding extends ViewDataBinding {
    public static final int BINDING_VERSION = 0;
    /**
     * Every view field is final and set once in the constructor, so the references stay fixed for
     * the life of the binding and a view swapped into the hierarchy later is not reflected here.
     */
    public final ExpandedSlider zoomSlider;
    public final ExpandedSlider exposureSlider;
    public final AeAfGroup aeAfGroup;
    public final View divider;
    public final ConstraintLayout topLayout;
    public final TextView titleText;
    public final ConstraintLayout bottomLayout;
    public final ImageView flashIcon;
    public final ImageView gridIcon;
    public final ImageView settingsIcon;
    public final ImageView shutterIcon;
    public final ImageView galleryIcon;
    public final ConstraintLayout galleryLayoutPanel;
    public final ImageView timerIcon;
    public final ImageView filterIcon;
    public final ConstraintLayout filterLayout;
    public final ConstraintLayout menuLayout;
    public final FilterMenu filterMenu;
    public final ConstraintLayout zoomLayout;
    public final TextView zoomText;
    public final ConstraintLayout exposureLayout;
    public final TextView exposureText;
    public final FloatingView floatingView;
    public final ConstraintLayout modeLayout;
    public final ImageView modeIcon1;
    public final ImageView modeIcon2;
    public final ImageView modeIcon3;
    public final ImageView modeIcon4;
    public final ExpandableSlider expandableSlider;
    public final ConstraintLayout sliderLayout;
    public final View separator;
    public final ConstraintLayout panelLayout;

    /**
     * Assigns each argument to the field in the same position. Arguments of one type, such as the
     * eleven ImageViews or the ten ConstraintLayouts, are told apart only by their order. Swapping
     * two of them still compiles but binds the wrong views, so this order must match the super
     * call in ControlPanelBindingImpl.
     */
    public ControlPanelBinding(View view, ExpandedSlider expandedSlider, ExpandedSlider expandedSlider2, AeAfGroup aeAfGroup, View view2, ConstraintLayout cn1, TextView tv1, ConstraintLayout cn2, ImageView iv1, ImageView iv2, ImageView iv3, ImageView iv4, ImageView iv5, ConstraintLayout cn3, ImageView iv6, ImageView iv7, ConstraintLayout cn4, ConstraintLayout cn5, FilterMenu filterMenu, ConstraintLayout cn6, TextView tv2, ConstraintLayout cn7, TextView tv3, FloatingView floatingView, ConstraintLayout cn8, ImageView iv8, ImageView iv9, ImageView iv10, ImageView iv11, ExpandableSlider expandableSlider, ConstraintLayout cn9, View view3, ConstraintLayout cn10) {
        // Passes no binding component and zero observable local fields, which matches the
        // subclass's onFieldChange, which never asks for a rebind.
        super(null, view, 0);
        this.zoomSlider = expandedSlider;
        this.exposureSlider = expandedSlider2;
        this.aeAfGroup = aeAfGroup;
        this.divider = view2;
        this.topLayout = cn1;
        this.titleText = tv1;
        this.bottomLayout = cn2;
        this.flashIcon = iv1;
        this.gridIcon = iv2;
        this.settingsIcon = iv3;
        this.shutterIcon = iv4;
        this.galleryIcon = iv5;
        this.galleryLayoutPanel = cn3;
        this.timerIcon = iv6;
        this.filterIcon = iv7;
        this.filterLayout = cn4;
        this.menuLayout = cn5;
        this.filterMenu = filterMenu;
        this.zoomLayout = cn6;
        this.zoomText = tv2;
        this.exposureLayout = cn7;
        this.exposureText = tv3;
        this.floatingView = floatingView;
        this.modeLayout = cn8;
        this.modeIcon1 = iv8;
        this.modeIcon2 = iv9;
        this.modeIcon3 = iv10;
        this.modeIcon4 = iv11;
        this.expandableSlider = expandableSlider;
        this.sliderLayout = cn9;
        this.separator = view3;
        this.panelLayout = cn10;
    }

    /** Inflates res/layout/preview_mode_view.xml (into root when attachToRoot) and binds it. */
    public static ControlPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout with the given parent and attach flag, then asks the
        // data-binding library for that layout's binding using the default component. The type
        // argument only fixes the static return type, so a binding of another class would throw a
        // ClassCastException at this return.
        return ViewDataBinding.<ControlPanelBinding>inflateInternal(inflater, R.layout.preview_mode_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
