/*
 * Holds one final reference to a seek bar from an inflated slider layout, set once in the
 * constructor with no binding component.
 */
package app.magnifier.binding;

import android.view.View;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.ViewDataBinding;

public abstract class SeekBarBinding extends ViewDataBinding {
    public static final int BINDING_VERSION = 0;
    public final SeslSeekBar seekBar;

    public SeekBarBinding(View view, SeslSeekBar seslSeekBar) {
        super(null, view, 0);
        this.seekBar = seslSeekBar;
    }
}
