package app.magnifier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.magnifier.R;

public abstract class ValueItemBinding extends ViewDataBinding {
    public static final int BINDING_VERSION = 0;
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView label;

    /**
     * Stored in order container, icon, label. ValueItemBindingImpl passes slots 0, 1 and 2 in that
     * order.
     */
    public ValueItemBinding(View view, LinearLayout ll1, ImageView iv1, TextView tv1) {
        super(null, view, 0);
        this.container = ll1;
        this.icon = iv1;
        this.label = tv1;
    }

    /** Inflates res/layout/filter_menu_sub_filter_list_item.xml (into root when attachToRoot) and binds it. */
    public static ValueItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ValueItemBinding>inflateInternal(inflater, R.layout.filter_menu_sub_filter_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
