/*
 * Holds final references to a RecyclerView, an image view and their RelativeLayout for one
 * inflated layout. The constructor assigns them by position, image view first, so callers must
 * pass the arguments in that order.
 */
package app.magnifier.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {
    public static final int BINDING_VERSION = 0;
    public final ImageView emptyIcon;
    public final RecyclerView recyclerView;
    public final RelativeLayout listLayout;

    public ListBinding(View view, ImageView iv1, RecyclerView recyclerView, RelativeLayout relativeLayout) {
        super(null, view, 0);
        this.emptyIcon = iv1;
        this.recyclerView = recyclerView;
        this.listLayout = relativeLayout;
    }
}
