/*
 * Holds final references to an image view and the RelativeLayout around it; the constructor
 * assigns them in the order given and passes no binding component.
 */
package app.magnifier.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {
    public static final int BINDING_VERSION = 0;
    public final ImageView image;
    public final RelativeLayout imageLayout;

    public ImageBinding(View view, ImageView iv1, RelativeLayout relativeLayout) {
        super(null, view, 0);
        this.image = iv1;
        this.imageLayout = relativeLayout;
    }
}
