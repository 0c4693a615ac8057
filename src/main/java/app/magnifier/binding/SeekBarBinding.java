package app.magnifier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.magnifier.R;

/**
 * Holds the single seek bar, set once in the constructor.
 */
public abstract class SeekBarBinding extends ViewDataBinding {
    public static final int BINDING_VERSION = 0;
    public final SeslSeekBar seekBar;

    public SeekBarBinding(View view, SeslSeekBar seslSeekBar) {
        super(null, view, 0);
        this.seekBar = seslSeekBar;
    }

    /** Inflates res/layout/widget_expandable_slider.xml (into root when attachToRoot) and binds it. */
    public static SeekBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SeekBarBinding>inflateInternal(inflater, R.layout.widget_expandable_slider, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
