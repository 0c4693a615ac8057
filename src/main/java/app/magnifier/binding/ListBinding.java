package app.magnifier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.magnifier.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds three views of the list layout, each set once in the constructor.
 */
public abstract class ListBinding extends ViewDataBinding {
    public static final int BINDING_VERSION = 0;
    public final ImageView emptyIcon;
    public final RecyclerView recyclerView;
    public final RelativeLayout listLayout;

    /**
     * Argument order is icon, recycler view, layout, matching the fields.
     */
    public ListBinding(View view, ImageView iv1, RecyclerView recyclerView, RelativeLayout relativeLayout) {
        super(null, view, 0);
        this.emptyIcon = iv1;
        this.recyclerView = recyclerView;
        this.listLayout = relativeLayout;
    }

    /** Inflates res/layout/menu_effects_filter_list.xml (into root when attachToRoot) and binds it. */
    public static ListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ListBinding>inflateInternal(inflater, R.layout.menu_effects_filter_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
