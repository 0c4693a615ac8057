package app.magnifier.binding;

import android.view.View;

import androidx.databinding.e_2;

public abstract class FrameBinding extends e_2 {
    /**
     * Passes obj through unchanged, while the other bindings pass null.
     */
    public FrameBinding(View view, Object obj){
        super(view,obj);
    }
}
