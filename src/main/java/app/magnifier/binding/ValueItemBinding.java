/*
 * Holds final references to a LinearLayout container, an image view and a text view for one
 * inflated item layout; the constructor takes them in that order and passes no binding component.
 */
package app.magnifier.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ValueItemBinding extends ViewDataBinding {
    public static final int BINDING_VERSION = 0;
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView label;

    public ValueItemBinding(View view, LinearLayout ll1, ImageView iv1, TextView tv1) {
        super(null, view, 0);
        this.container = ll1;
        this.icon = iv1;
        this.label = tv1;
    }
}
