package com.sec.android.app.magnifier;

import app.magnifier.listener.OrientationListener;
import app.magnifier.listener.RotationListener;

import app.log.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import app.magnifier.util.MagnifierUtil;

/**
 * Keeps its content upright. For sideways rotations it measures with width and height swapped,
 * then rotates itself and tells listeners the new angle.
 */
public final class CommonLayout extends FrameLayout {
    public boolean activityRunning = true;
    public final ArrayList<OrientationListener> orientationListeners = new ArrayList<>();
    public int rotationDegrees;

    public CommonLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        int i3;
        int i4;
        // Without a display the rotation is unknown, so measure normally.
        if (getDisplay() == null) {
            super.onMeasure(i, i2);
            return;
        }
        int i5 = 0;
        int i6 = 0;
        int rotation = getDisplay().getRotation();
        // i3 means measure with the specs swapped. i4 means do not rotate. In rotations 0 and 2
        // both are set when width >= height.
        if (rotation == 0 || rotation == 2) {
            this.rotationDegrees = 0;
            i3 = View.MeasureSpec.getSize(i) >= View.MeasureSpec.getSize(i2) ? 1 : 0;
            i4 = i3;
        } else {
            // Rotation 1 gives -90 and rotation 3 gives 90. The specs are swapped unless the space
            // is taller than wide, and in that case rotation is skipped.
            if (rotation != 1) {
                if (rotation != 3) {
                    i4 = 0;
                    i3 = 0;
                } else {
                    this.rotationDegrees = 90;
                    i4 = View.MeasureSpec.getSize(i) < View.MeasureSpec.getSize(i2) ? 1 : 0;
                    i3 = i4 == 0 ? 1 : 0;
                }
            } else {
                this.rotationDegrees = -90;
                i4 = View.MeasureSpec.getSize(i) < View.MeasureSpec.getSize(i2) ? 1 : 0;
                i3 = i4 == 0 ? 1 : 0;
            }
        }
        // Measure with swapped specs and shift the view back to the center
        if (i3 != 0) {
            int size = View.MeasureSpec.getSize(i);
            int size2 = View.MeasureSpec.getSize(i2);
            // Example: specs of 1080 by 2340 give i6 = -630 and i5 = 630, which moves the swapped
            // box back over the original center.
            i6 = (size - size2) / 2;
            i5 = (size2 - size) / 2;
            Logger logger = MagnifierUtil.logger;
            // In right-to-left locales the horizontal shift is mirrored.
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                i6 *= -1;
            }
            super.onMeasure(i2, i);
        } else {
            super.onMeasure(i, i2);
        }
        setTranslationX(i6);
        setTranslationY(i5);
        int rotation2 = (int) getRotation();
        int i7 = this.rotationDegrees;
        // Skip when already at this angle, when rotation is not wanted, or while activityRunning
        // is false.
        if (i7 == rotation2 || i4 != 0 || !this.activityRunning) {
            return;
        }
        setRotation(i7);
        Iterator<OrientationListener> it = this.orientationListeners.iterator();
        while (it.hasNext()) {
            OrientationListener next = it.next();
            int i8 = this.rotationDegrees;
            // Listeners get the opposite sign of the view's rotation. For example, setRotation(90)
            // reports -90, and 0 passes through unchanged.
            if (i8 == -90 || i8 == 90) {
                i8 *= -1;
            }
            ((RotationListener) next).onRotationChanged(i8);
        }
    }

    public final void setActivityRunning(boolean z) {
        this.activityRunning = z;
    }

    /**
     * Listeners are only ever added, and duplicates are kept.
     */
    public final void setOrientationEventListener(OrientationListener orientationListener) {
        Intrinsics.checkNotNullParameter(orientationListener, "listener");
        this.orientationListeners.add(orientationListener);
    }
}
