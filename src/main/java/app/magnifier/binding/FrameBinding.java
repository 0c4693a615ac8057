package app.magnifier.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {
    /**
     * Passes bindingComponent through unchanged, while the other bindings pass null.
     */
    public FrameBinding(View view, Object bindingComponent){
        super(bindingComponent, view, 0);
    }
}
