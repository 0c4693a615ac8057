package app.magnifier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.magnifier.R;

public abstract class FrameBinding extends ViewDataBinding {
    /**
     * Passes obj through unchanged, while the other bindings pass null.
     */
    public FrameBinding(View view, Object obj){
        super(obj, view, 0);
    }

    /** Inflates res/layout/widget_expandable_slider2.xml (into root when attachToRoot) and binds it. */
    public static FrameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FrameBinding>inflateInternal(inflater, R.layout.widget_expandable_slider2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
