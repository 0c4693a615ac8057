package app.magnifier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.magnifier.R;

/**
 * Holds only the header RelativeLayout, set once in the constructor.
 */
public abstract class HeaderBinding extends ViewDataBinding {
    public final RelativeLayout headerLayout;

    public HeaderBinding(View view, RelativeLayout relativeLayout) {
        super(null, view, 0);
        this.headerLayout = relativeLayout;
    }

    /** Inflates res/layout/menu_effects_filter_list_land.xml (into root when attachToRoot) and binds it. */
    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<HeaderBinding>inflateInternal(inflater, R.layout.menu_effects_filter_list_land, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
