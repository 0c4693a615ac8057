package app.magnifier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.magnifier.R;

/**
 * Holds one ImageView and one RelativeLayout, both final and set once.
 */
public abstract class ImageBinding extends ViewDataBinding {
    public static final int BINDING_VERSION = 0;
    public final ImageView image;
    public final RelativeLayout imageLayout;

    public ImageBinding(View view, ImageView iv1, RelativeLayout relativeLayout) {
        super(null, view, 0);
        this.image = iv1;
        this.imageLayout = relativeLayout;
    }

    /** Inflates res/layout/touch_ae_af.xml (into root when attachToRoot) and binds it. */
    public static ImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ImageBinding>inflateInternal(inflater, R.layout.touch_ae_af, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
