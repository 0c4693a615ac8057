/*
 * Keeps one final reference, the header's RelativeLayout, set once by the constructor with no
 * binding component.
 */
package app.magnifier.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {
    public final RelativeLayout headerLayout;

    public HeaderBinding(View view, RelativeLayout relativeLayout) {
        super(null, view, 0);
        this.headerLayout = relativeLayout;
    }
}
