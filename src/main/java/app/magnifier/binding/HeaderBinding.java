package app.magnifier.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.e_2;

/**
 * Holds only the header RelativeLayout, set once in the constructor.
 */
public abstract class HeaderBinding extends e_2 {
    public final RelativeLayout headerLayout;

    public HeaderBinding(View view, RelativeLayout relativeLayout) {
        super(view,null);
        this.headerLayout = relativeLayout;
    }
}
