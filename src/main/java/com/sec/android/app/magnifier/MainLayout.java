package com.sec.android.app.magnifier;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root of the main layout: holds the GL preview and the CommonLayout with the preview and
 * freeze views.
 */
public final class MainLayout extends ConstraintLayout {
    public MainLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
