package com.sec.android.app.magnifier.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.magnifier.view.DragBounds;
import app.magnifier.view.OrientationAwareView;

import kotlin.Pair;

/**
 * The tablet's floating menu: a container the user drags by its handle
 * (FloatingViewTouchListener) inside its parent. Its position is read as a pair so the preview
 * and freeze menus can hand it to each other.
 */
public final class FloatingView extends ConstraintLayout implements OrientationAwareView {
    /** Read by FloatingViewTouchListener on each touch (its value is not used there). */
    public static int viewState;

    public FloatingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The view may move from the parent's left/top edge to where its right/bottom edge meets
     * the parent's. A view larger than its parent is held at 0.
     */
    public final DragBounds getDragBounds() {
        ViewParent parent = getParent();
        float parentWidth = parent instanceof View ? ((View) parent).getWidth() : getWidth();
        float parentHeight = parent instanceof View ? ((View) parent).getHeight() : getHeight();
        float maxX = Math.max(0.0f, parentWidth - getWidth());
        float maxY = Math.max(0.0f, parentHeight - getHeight());
        return new DragBounds(0.0f, maxX, 0.0f, maxY);
    }

    /** The current position (x, y) in the parent. */
    public final Pair<Float, Float> getMenuPositions() {
        return new Pair<>(getX(), getY());
    }

    /** Moves the view back inside its drag bounds; before the first layout there are none yet. */
    public final void keepInBounds() {
        ViewParent parent = getParent();
        if (getWidth() == 0 || !(parent instanceof View) || ((View) parent).getWidth() == 0) {
            return;
        }
        DragBounds bounds = getDragBounds();
        setX(Math.min(Math.max(getX(), bounds.minX), bounds.maxX));
        setY(Math.min(Math.max(getY(), bounds.minY), bounds.maxY));
    }

    /**
     * The nearest rotated ancestor (CommonLayout turns the UI) is the upright frame; without one
     * the root view is.
     */
    private View uprightFrame() {
        View frame = getRootView();
        ViewParent parent = getParent();
        while (parent instanceof View) {
            View ancestor = (View) parent;
            if (ancestor.getRotation() != 0.0f) {
                return ancestor;
            }
            parent = ancestor.getParent();
        }
        return frame;
    }

    @Override
    public final int getScreenWidth() {
        return uprightFrame().getWidth();
    }

    @Override
    public final int getScreenHeight() {
        return uprightFrame().getHeight();
    }

    /** The frame's rotation with the sign flipped, as CommonLayout reports it to its listeners. */
    @Override
    public final int getScreenOrientation() {
        int rotation = Math.round(uprightFrame().getRotation()) % 360;
        if (rotation > 180) {
            rotation -= 360;
        } else if (rotation <= -180) {
            rotation += 360;
        }
        return rotation == 0 ? 0 : -rotation;
    }
}
