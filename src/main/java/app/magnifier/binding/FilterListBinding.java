/*
 * Holds final references to a filter list view and its ConstraintLayout container for one inflated
 * layout, assigned once in the constructor with no binding component and no observed fields.
 */
package app.magnifier.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.magnifier.menu.FilterListView;

public abstract class FilterListBinding extends ViewDataBinding {
    public static final int BINDING_VERSION = 0;
    public final FilterListView filterList;
    public final ConstraintLayout container;

    public FilterListBinding(View view, FilterListView filterListView, ConstraintLayout cn1) {
        super(null, view, 0);
        this.filterList = filterListView;
        this.container = cn1;
    }
}
