package com.sec.android.app.magnifier.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.animation.BaseSlider;
import app.magnifier.binding.SeekBarBindingImpl;

import com.sec.android.app.magnifier.R;

/**
 * The zoom slider (preview control panel and freeze view): a BaseSlider over the seek bar of
 * layout widget_expandable_slider. Callers set its range with setRange (or minValue, maxValue and
 * applyRange) and listen with setProgressChangeListener.
 */
public class ExpandableSlider extends BaseSlider {

    public ExpandableSlider(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void initViewBinding() {
        // Runs from BaseSlider's constructor: the layout is added as this frame's only child.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_expandable_slider, this, false);
        addView(root);
        setMViewBinding(new SeekBarBindingImpl(root));
    }
}
