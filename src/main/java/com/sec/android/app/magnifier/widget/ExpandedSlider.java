package com.sec.android.app.magnifier.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.animation.BaseSlider;
import app.magnifier.binding.SeekBarBindingImpl;

import com.sec.android.app.magnifier.R;

/**
 * The brightness and contrast sliders of the expanded control panel: a BaseSlider over the seek
 * bar of layout widget_expandable_slider2 (same seek bar id as widget_expandable_slider). Its
 * track is drawn with the expanded-slider width (BaseSlider checks for this class).
 */
public class ExpandedSlider extends BaseSlider {

    public ExpandedSlider(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void initViewBinding() {
        // Runs from BaseSlider's constructor: the layout is added as this frame's only child and
        // bound through the seek-bar binding, which maps the same view id.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_expandable_slider2, this, false);
        addView(root);
        setMViewBinding(new SeekBarBindingImpl(root));
    }
}
