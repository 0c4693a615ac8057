/*
 * Maps inflated data-binding layouts to their generated binding classes. layoutIds turns a layout
 * id into a case number from 1 to 10. The single-view getDataBinder uses that number, checks that
 * the view's root tag is the matching layout/<name>_0 string and builds the binding.
 * layoutIdsByTag answers the reverse lookup from tag to id for getLayoutId. Both tables use the
 * same ten ids, so a new layout needs an entry in each and a new case in the switch.
 * collectDependencies adds the base adapters mapper alongside this one.
 */
package com.sec.android.app.magnifier;

import app.magnifier.binding.FilterListBindingImpl;
import app.magnifier.binding.ValueItemBindingImpl;
import app.magnifier.binding.MainMenuBindingImpl;
import app.magnifier.binding.MainLayoutBindingImpl;
import app.magnifier.binding.ListBindingImpl;
import app.magnifier.binding.HeaderBindingImpl;
import app.magnifier.binding.ControlPanelBindingImpl;
import app.magnifier.binding.ImageBindingImpl;
import app.magnifier.binding.FrameBindingImpl;
import app.magnifier.binding.SeekBarBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Values 1 to 10 pick a case in getDataBinder. An id missing from the table reads as 0, which means the
     * layout is not handled here.
     */
    public static final SparseIntArray layoutIds;

    static {
        // A capacity of 10 matches the ten entries, and SparseIntArray grows if more are put.
        layoutIds = new SparseIntArray(10);
        layoutIds.put(2131493167, 1);
        layoutIds.put(2131493168, 2);
        layoutIds.put(2131493169, 3);
        layoutIds.put(2131493660, 4);
        layoutIds.put(2131493661, 5);
        layoutIds.put(2131493662, 6);
        layoutIds.put(2131493681, 7);
        layoutIds.put(2131494310, 8);
        layoutIds.put(2131494311, 9);
        layoutIds.put(2131494312, 10);
    }

    /** Root tags of the binding layouts (layout/<name>_0) to their layout ids, for getLayoutId. */
    private static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(10);

    static {
        // Keys must equal the tags that getDataBinder compares against. A tag not found here makes
        // getLayoutId return 0.
        layoutIdsByTag.put("layout/filter_menu_0", 2131493167);
        layoutIdsByTag.put("layout/filter_menu_sub_filter_list_item_0", 2131493168);
        layoutIdsByTag.put("layout/freeze_mode_view_0", 2131493169);
        layoutIdsByTag.put("layout/main_0", 2131493660);
        layoutIdsByTag.put("layout/menu_effects_filter_list_0", 2131493661);
        layoutIdsByTag.put("layout/menu_effects_filter_list_land_0", 2131493662);
        layoutIdsByTag.put("layout/preview_mode_view_0", 2131493681);
        layoutIdsByTag.put("layout/touch_ae_af_0", 2131494310);
        layoutIdsByTag.put("layout/widget_expandable_slider_0", 2131494311);
        layoutIdsByTag.put("layout/widget_expandable_slider2_0", 2131494312);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        // The androidx base adapters mapper is the only dependency listed, so it is the one other
        // mapper a merged lookup can reach from here.
        ArrayList dependencies = new ArrayList(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // For a view array, a known id whose first view has no tag throws. Every other path
        // returns null, and no binding object is built from a view array.
        if (views.length == 0) {
            return null;
        }
        if (layoutIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
            return null;
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A value of 0 means the id is absent from layoutIds, and the method then returns null
        // without reading the view.
        int bindingIndex = layoutIds.get(layoutId);
        if (bindingIndex <= 0) {
            return null;
        }
        // A known layout whose root has no tag falls through to the RuntimeException at the end. A
        // tag from a different layout throws IllegalArgumentException naming the expected layout
        // and the tag received.
        Object tag = view.getTag();
        if (tag != null) {
            // Example: an id mapped to 4 accepts only the tag layout/main_0 and returns a
            // MainLayoutBindingImpl. Any other tag, such as layout/main_1, throws.
            switch (bindingIndex) {
                case 1:
                    if ("layout/filter_menu_0".equals(tag)) {
                        return new FilterListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for filter_menu is invalid. Received: " + tag);
                case 2:
                    if ("layout/filter_menu_sub_filter_list_item_0".equals(tag)) {
                        return new ValueItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for filter_menu_sub_filter_list_item is invalid. Received: " + tag);
                case 3:
                    if ("layout/freeze_mode_view_0".equals(tag)) {
                        return new MainMenuBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for freeze_mode_view is invalid. Received: " + tag);
                case 4:
                    if ("layout/main_0".equals(tag)) {
                        return new MainLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main is invalid. Received: " + tag);
                case 5:
                    if ("layout/menu_effects_filter_list_0".equals(tag)) {
                        return new ListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_effects_filter_list is invalid. Received: " + tag);
                case 6:
                    if ("layout/menu_effects_filter_list_land_0".equals(tag)) {
                        return new HeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_effects_filter_list_land is invalid. Received: " + tag);
                case 7:
                    if ("layout/preview_mode_view_0".equals(tag)) {
                        return new ControlPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for preview_mode_view is invalid. Received: " + tag);
                case 8:
                    if ("layout/touch_ae_af_0".equals(tag)) {
                        return new ImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for touch_ae_af is invalid. Received: " + tag);
                case 9:
                    if ("layout/widget_expandable_slider_0".equals(tag)) {
                        return new SeekBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_expandable_slider is invalid. Received: " + tag);
                case 10:
                    if ("layout/widget_expandable_slider2_0".equals(tag)) {
                        return new FrameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_expandable_slider2 is invalid. Received: " + tag);
            }
            // Not reached for the entries now in layoutIds, since every stored value is from 1 to
            // 10 and each has a case.
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String tag) {
        // A null tag returns 0 without reading the map.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = layoutIdsByTag.get(tag);
        // The null check comes before unboxing, so an unknown tag yields 0 instead of a
        // NullPointerException.
        return layoutId == null ? 0 : layoutId;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final String convertBrIdToString(int id) {
        // The layouts declare no variables, so the only BR id is 0 ("_all").
        return id == 0 ? "_all" : null;
    }
}
