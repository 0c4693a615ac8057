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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.magnifier.surface.GLSurfaceTextureView;
import com.sec.android.app.magnifier.view.freezemode.FreezeModeView;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps layout resource ids to binding classes. The tag on a root view names the layout it came
 * from and is checked before binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Values 1 to 10 pick a case in b. An id missing from the table reads as 0, which means the
     * layout is not handled here.
     */
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(10);
        layoutIds = sparseIntArray;
        sparseIntArray.put(2131493167, 1);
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

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        // Layouts not in this table are left to this mapper from the base adapters library.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding c(View[] viewArr, int i) {
        if (viewArr.length == 0) {
            return null;
        }
        if (layoutIds.get(i) > 0) {
            if (viewArr[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
            return null;
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding b(View view, int i) {
        int i2 = layoutIds.get(i);
        // Zero or below means the id is not in the table.
        if (i2 <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A view with no tag cannot be matched to a layout, so it throws below instead of
        // returning null.
        if (tag != null) {
            switch (i2) {
                case 1:
                    // Each case accepts only its own layout's tag. Any other tag fails with
                    // IllegalArgumentException before views are cast to the wrong types.
                    if ("layout/filter_menu_0".equals(tag)) {
                        return new FilterListBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for filter_menu is invalid. Received: " + tag);
                case 2:
                    if ("layout/filter_menu_sub_filter_list_item_0".equals(tag)) {
                        return new ValueItemBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for filter_menu_sub_filter_list_item is invalid. Received: " + tag);
                case 3:
                    if ("layout/freeze_mode_view_0".equals(tag)) {
                        return new MainMenuBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for freeze_mode_view is invalid. Received: " + tag);
                case 4:
                    if ("layout/main_0".equals(tag)) {
                        // The indices must line up with the casts: 3 is the PreviewModeView and 4
                        // the FreezeModeView, unlike the constructor's argument order. The count
                        // of 5 must exceed the highest index read.
                        Object[] f0 = ViewDataBinding.f0(view, 5, MainLayoutBindingImpl.VIEW_IDS);
                        MainLayoutBindingImpl mainLayoutBindingImpl = new MainLayoutBindingImpl(view, (MainLayout) f0[0], (GLSurfaceTextureView) f0[1], (CommonLayout) f0[2], (FreezeModeView) f0[4], (PreviewModeView) f0[3]);
                        // Flags start with all bits set. The final value of 1 is written while
                        // holding the binding's monitor, so threads that synchronize on the
                        // binding see it.
                        mainLayoutBindingImpl.mDirtyFlags = -1L;
                        mainLayoutBindingImpl.mainLayout.setTag(null);
                        // The binding is stored on the root view under a fixed key after the inner
                        // layout's tag is cleared.
                        view.setTag(2131296488, mainLayoutBindingImpl);
                        synchronized (mainLayoutBindingImpl) {
                            mainLayoutBindingImpl.mDirtyFlags = 1L;
                        }
                        mainLayoutBindingImpl.g0();
                        return mainLayoutBindingImpl;
                    }
                    throw new IllegalArgumentException("The tag for main is invalid. Received: " + tag);
                case 5:
                    if ("layout/menu_effects_filter_list_0".equals(tag)) {
                        Object[] f02 = ViewDataBinding.f0(view, 3, ListBindingImpl.VIEW_IDS);
                        // Index 0 is the RelativeLayout, 1 the RecyclerView and 2 the ImageView.
                        ListBindingImpl listBindingImpl = new ListBindingImpl(view, (ImageView) f02[2], (RecyclerView) f02[1], (RelativeLayout) f02[0]);
                        listBindingImpl.mDirtyFlags = -1L;
                        listBindingImpl.listLayout.setTag(null);
                        view.setTag(2131296488, listBindingImpl);
                        synchronized (listBindingImpl) {
                            listBindingImpl.mDirtyFlags = 1L;
                        }
                        listBindingImpl.g0();
                        return listBindingImpl;
                    }
                    throw new IllegalArgumentException("The tag for menu_effects_filter_list is invalid. Received: " + tag);
                case 6:
                    if ("layout/menu_effects_filter_list_land_0".equals(tag)) {
                        Object[] f03 = ViewDataBinding.f0(view, 3, HeaderBindingImpl.VIEW_IDS);
                        ImageView imageView = (ImageView) f03[2];
                        RecyclerView recyclerView = (RecyclerView) f03[1];
                        HeaderBindingImpl headerBindingImpl = new HeaderBindingImpl(view, (RelativeLayout) f03[0]);
                        headerBindingImpl.mDirtyFlags = -1L;
                        headerBindingImpl.headerLayout.setTag(null);
                        view.setTag(2131296488, headerBindingImpl);
                        synchronized (headerBindingImpl) {
                            headerBindingImpl.mDirtyFlags = 1L;
                        }
                        headerBindingImpl.g0();
                        return headerBindingImpl;
                    }
                    throw new IllegalArgumentException("The tag for menu_effects_filter_list_land is invalid. Received: " + tag);
                case 7:
                    if ("layout/preview_mode_view_0".equals(tag)) {
                        return new ControlPanelBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for preview_mode_view is invalid. Received: " + tag);
                case 8:
                    if ("layout/touch_ae_af_0".equals(tag)) {
                        Object[] f04 = ViewDataBinding.f0(view, 2, ImageBindingImpl.VIEW_IDS);
                        // Two views: index 0 is the RelativeLayout and 1 the ImageView.
                        ImageBindingImpl imageBindingImpl = new ImageBindingImpl(view, (ImageView) f04[1], (RelativeLayout) f04[0]);
                        imageBindingImpl.mDirtyFlags = -1L;
                        imageBindingImpl.imageLayout.setTag(null);
                        view.setTag(2131296488, imageBindingImpl);
                        synchronized (imageBindingImpl) {
                            imageBindingImpl.mDirtyFlags = 1L;
                        }
                        imageBindingImpl.g0();
                        return imageBindingImpl;
                    }
                    throw new IllegalArgumentException("The tag for touch_ae_af is invalid. Received: " + tag);
                case 9:
                    if ("layout/widget_expandable_slider_0".equals(tag)) {
                        return new SeekBarBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for widget_expandable_slider is invalid. Received: " + tag);
                case 10:
                    if ("layout/widget_expandable_slider2_0".equals(tag)) {
                        return new FrameBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for widget_expandable_slider2 is invalid. Received: " + tag);
            }
            // Table values outside 1 to 10 fall through to null.
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
