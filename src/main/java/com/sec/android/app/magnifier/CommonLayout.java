/*
 * Keeps a FrameLayout upright by rotating it against the display rotation while it is measured.
 * onMeasure reads the display rotation and may measure with the width and height specs swapped,
 * translating the view so the swapped box stays centered. It then calls setRotation and tells each
 * registered listener. Listeners are added through setOrientationEventListener, and they are only
 * notified while the running flag is true and the target angle differs from the current one.
 */
package com.sec.android.app.magnifier;

import app.magnifier.listener.OrientationListener;
import app.magnifier.listener.RotationListener;


import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class CommonLayout extends FrameLayout {
    /**
     * While false, onMeasure still measures and translates the view, but it neither rotates it nor
     * notifies listeners.
     */
    public boolean activityRunning = true;
    /**
     * Entries are never removed, so adding the same listener twice makes it notified twice. Each
     * entry must also be a RotationListener, because onMeasure casts to that type.
     */
    public final ArrayList<OrientationListener> orientationListeners = new ArrayList<>();
    /**
     * Target angle from the last measure pass: 0, -90 or 90. A rotation value outside the four
     * Surface constants leaves it unchanged.
     */
    public int rotationDegrees;

    public CommonLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int swapSpecs;
        int skipRotation;
        // Without a display the view is measured normally, and its translation and rotation are
        // left as they were.
        if (getDisplay() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int offsetY = 0;
        int offsetX = 0;
        int rotation = getDisplay().getRotation();
        // swapSpecs means measure with the specs swapped. skipRotation means do not rotate. In
        // ROTATION_0 and ROTATION_180 both are set when width >= height.
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            this.rotationDegrees = 0;
            swapSpecs = View.MeasureSpec.getSize(widthMeasureSpec) >= View.MeasureSpec.getSize(heightMeasureSpec) ? 1 : 0;
            skipRotation = swapSpecs;
        } else {
            // ROTATION_90 gives -90 and ROTATION_270 gives 90. The specs are swapped unless the
            // space is taller than wide, and in that case rotation is skipped.
            if (rotation != Surface.ROTATION_90) {
                if (rotation != Surface.ROTATION_270) {
                    skipRotation = 0;
                    swapSpecs = 0;
                } else {
                    this.rotationDegrees = 90;
                    skipRotation = View.MeasureSpec.getSize(widthMeasureSpec) < View.MeasureSpec.getSize(heightMeasureSpec) ? 1 : 0;
                    swapSpecs = skipRotation == 0 ? 1 : 0;
                }
            } else {
                this.rotationDegrees = -90;
                skipRotation = View.MeasureSpec.getSize(widthMeasureSpec) < View.MeasureSpec.getSize(heightMeasureSpec) ? 1 : 0;
                swapSpecs = skipRotation == 0 ? 1 : 0;
            }
        }
        // Measure with swapped specs and shift the view back to the center
        if (swapSpecs != 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            // Example: specs of 1080 by 2340 give offsetX = -630 and offsetY = 630, which moves the
            // swapped box back over the original center.
            offsetX = (width - height) / 2;
            offsetY = (height - width) / 2;
            // Mirrors the horizontal shift for right-to-left locales, so specs of 1080 by 2340
            // give offsetX = 630 there.
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                offsetX *= -1;
            }
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Set on every pass, so the translation returns to 0 once the specs are no longer swapped.
        setTranslationX(offsetX);
        setTranslationY(offsetY);
        int currentRotation = (int) getRotation();
        int degrees = this.rotationDegrees;
        if (degrees == currentRotation || skipRotation != 0 || !this.activityRunning) {
            return;
        }
        setRotation(degrees);
        Iterator<OrientationListener> it = this.orientationListeners.iterator();
        while (it.hasNext()) {
            OrientationListener next = it.next();
            int reportedDegrees = this.rotationDegrees;
            // Listeners get the opposite sign for side rotations: ROTATION_90 stores -90 here and
            // reports 90.
            if (reportedDegrees == -90 || reportedDegrees == 90) {
                reportedDegrees *= -1;
            }
            ((RotationListener) next).onRotationChanged(reportedDegrees);
        }
    }

    public final void setActivityRunning(boolean running) {
        this.activityRunning = running;
    }

    public final void setOrientationEventListener(OrientationListener orientationListener) {
        Intrinsics.checkNotNullParameter(orientationListener, "listener");
        this.orientationListeners.add(orientationListener);
    }
}
