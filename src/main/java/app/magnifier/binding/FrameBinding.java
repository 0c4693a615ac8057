package app.magnifier.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {
    /**
     * Passes obj through unchanged, while the other bindings pass null.
     */
    public FrameBinding(View view, Object obj){
        super(obj, view, 0);
    }
}
