/*
 * Drags a floating view with the finger, keeping it inside its drag bounds and dimming it while it
 * moves. Each touch point is first mapped into the frame of the current screen rotation.
 * ACTION_DOWN stores the finger's offset from the view's corner on the presenter. ACTION_MOVE
 * subtracts that offset, clamps the result and moves the view, and ACTION_UP or ACTION_CANCEL
 * restores full opacity. Every path returns true, so the listener consumes every event it
 * receives.
 */
package app.magnifier.touch;

import android.view.MotionEvent;
import android.view.View;

import floating.FloatingPresenter;
import app.magnifier.view.DragBounds;
import app.magnifier.view.OrientationAwareView;
import app.math.MathUtil;
import kotlin.jvm.internal.Intrinsics;

import com.sec.android.app.magnifier.ui.FloatingView;

public final class FloatingViewTouchListener implements View.OnTouchListener {
    public final FloatingPresenter presenter;
    public final FloatingView floatingView;

    public FloatingViewTouchListener(FloatingPresenter presenter, FloatingView floatingView) {
        this.presenter = presenter;
        this.floatingView = floatingView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        float rawX;
        float rawY;
        Intrinsics.checkNotNullParameter(this.presenter, "$presenter");
        Intrinsics.checkNotNullParameter(this.floatingView, "this$0");
        Intrinsics.checkNotNull(motionEvent);
        float x = this.floatingView.getX();
        float y = this.floatingView.getY();
        FloatingPresenter floatingPresenter = this.presenter;
        OrientationAwareView orientationAwareView = floatingPresenter.orientationView;
        float screenHeight = (float) orientationAwareView.getScreenHeight();
        float screenWidth = (float) orientationAwareView.getScreenWidth();
        int screenOrientation = orientationAwareView.getScreenOrientation();
        // Map the raw touch point into the rotated screen frame.
        if (screenOrientation == -90) {
            rawX = motionEvent.getRawY();
            rawY = screenHeight - motionEvent.getRawX();
        } else if (screenOrientation == 90) {
            rawX = screenWidth - motionEvent.getRawY();
            rawY = motionEvent.getRawX();
        } else {
            rawX = motionEvent.getRawX();
            rawY = motionEvent.getRawY();
        }
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The offset is kept on the presenter so that later MOVE events keep the view's corner
            // at the same distance from the finger, rather than jumping the corner to the touch
            // point.
            floatingPresenter.touchOffsetX = rawX - x;
            floatingPresenter.touchOffsetY = rawY - y;
            return true;
        } else if (action != MotionEvent.ACTION_UP) {
            // Actions other than DOWN, UP, MOVE and CANCEL leave the view unchanged.
            if (action != MotionEvent.ACTION_MOVE) {
                if (action != MotionEvent.ACTION_CANCEL) {
                    return true;
                }
            } else {
                float targetX = rawX - floatingPresenter.touchOffsetX;
                float targetY = rawY - floatingPresenter.touchOffsetY;
                FloatingView floatingView2 = (FloatingView) orientationAwareView;
                // The 0.4 alpha marks the drag and stays until an UP or CANCEL reaches the reset
                // below.
                floatingView2.setAlpha(0.4f);
                DragBounds bounds = floatingView2.getDragBounds();
                // Clamping against getDragBounds keeps each axis between its min and max, wherever
                // the finger goes.
                float clampedX = MathUtil.clamp(targetX, bounds.minX, bounds.maxX);
                float clampedY = MathUtil.clamp(targetY, bounds.minY, bounds.maxY);
                floatingView2.setX(clampedX);
                floatingView2.setY(clampedY);
                return true;
            }
        }
        ((FloatingView) orientationAwareView).setAlpha(1.0f);
        return true;
    }
}
