/*
 * Draws the slider track as a round-capped horizontal line at the SeekBar's mid-height, blended
 * with OVERLAY, with a color that follows a tint list by drawable state. When the state turns
 * enabled and pressed, one animator widens the stroke from startWidth to endWidth; leaving that
 * state runs the reverse animator. Each animator cancels the other before it starts. BaseSlider
 * creates one and, in centered mode, draws it clipped to the part between the middle and the
 * thumb.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import animation.Interpolators;

public final class TrackDrawable extends Drawable {
    /**
     * Last seen enabled-and-pressed result; animations start only when it flips.
     */
    public boolean active;
    public final ValueAnimator collapseAnimator;
    public int color;
    public final ValueAnimator expandAnimator;
    public final float endWidth;
    public float inset;
    public final Paint paint = new Paint();
    public final BaseSlider slider;
    public final float startWidth;
    public ColorStateList tintList;

    public TrackDrawable(final BaseSlider slider, float startWidth, float endWidth, ColorStateList colorStateList) {
        this.slider = slider;
        // Both animators share this duration.
        final int duration = slider.getResources().getInteger(2131361793);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.tintList = colorStateList;
        // Starts with the default color until onStateChange picks a state-specific one.
        this.color = colorStateList.getDefaultColor();
        this.paint.setColor(this.color);
        this.paint.setStrokeWidth(startWidth);
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        // Round caps reach half the stroke width past each end point, so the line is inset by that
        // much. With startWidth = 8 it runs from 4 to trackWidth - 4.
        this.inset = startWidth / 2;
        this.expandAnimator = ValueAnimator.ofFloat(startWidth, endWidth);
        this.expandAnimator.setDuration(duration);
        this.expandAnimator.setInterpolator(Interpolators.interpolator);
        this.expandAnimator.addUpdateListener(new RingUpdateListener(this, slider, 0));
        this.collapseAnimator = ValueAnimator.ofFloat(endWidth, startWidth);
        this.collapseAnimator.setDuration(duration);
        this.collapseAnimator.setInterpolator(Interpolators.interpolator);
        this.collapseAnimator.addUpdateListener(new RingUpdateListener(this, slider, 1));
    }

    public final void startCollapseAnimation() {
        // Returning while a collapse runs keeps it from restarting at endWidth.
        if (this.collapseAnimator.isRunning()) {
            return;
        }
        if (this.expandAnimator.isRunning()) {
            // Stops a running expansion so the two animators never drive the width at once.
            this.expandAnimator.cancel();
        }
        // Always restarts from endWidth, wherever an interrupted expansion had reached.
        this.collapseAnimator.setFloatValues(this.endWidth, this.startWidth);
        this.collapseAnimator.start();
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        BaseSlider baseSlider = this.slider;
        // Width between the SeekBar's paddings, in canvas coordinates the caller has already
        // translated.
        float trackWidth = baseSlider.getMViewBinding().seekBar.getWidth() - baseSlider.getMViewBinding().seekBar.getPaddingLeft() - baseSlider.getMViewBinding().seekBar.getPaddingRight();
        canvas.drawLine(this.inset, baseSlider.getMViewBinding().seekBar.getHeight() / 2.0f, trackWidth - this.inset, baseSlider.getMViewBinding().seekBar.getHeight() / 2.0f, this.paint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // The constructor sets an OVERLAY xfermode, so this returns TRANSLUCENT unless that mode
        // is removed; without one, alpha 0 and 255 map to TRANSPARENT and OPAQUE.
        if (this.paint.getXfermode() == null) {
            int alpha = this.paint.getAlpha();
            if (alpha == 0) {
                return PixelFormat.TRANSPARENT;
            }
            if (alpha == 255) {
                return PixelFormat.OPAQUE;
            }
        }
        return PixelFormat.TRANSLUCENT;
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        // Falls back to the current color when the tint list has no entry for the state.
        int colorForState = this.tintList.getColorForState(stateSet, this.color);
        // Invalidates only on an actual color change.
        if (this.color != colorForState) {
            this.color = colorForState;
            this.paint.setColor(colorForState);
            invalidateSelf();
        }
        boolean enabled = false;
        boolean pressed = false;
        // Scans the state set once for the enabled and pressed flags; other states are ignored.
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_pressed) {
                pressed = true;
            }
        }
        // The track widens while the slider is enabled and pressed.
        boolean isActive = enabled && pressed;
        if (this.active != isActive) {
            if (isActive) {
                // An expansion already running is left alone; a running collapse is cancelled
                // first.
                if (!this.expandAnimator.isRunning()) {
                    if (this.collapseAnimator.isRunning()) {
                        this.collapseAnimator.cancel();
                    }
                    // Restarts from startWidth even if a collapse was midway.
                    this.expandAnimator.setFloatValues(this.startWidth, this.endWidth);
                    this.expandAnimator.start();
                }
            } else {
                startCollapseAnimation();
            }
            this.active = isActive;
        }
        return changed;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final void setTintList(ColorStateList colorStateList) {
        super.setTintList(colorStateList);
        // A null list leaves the current tint list and color as they are.
        if (colorStateList == null) {
            return;
        }
        this.tintList = colorStateList;
        // Resets to the default color; a state-specific color returns on the next onStateChange.
        this.color = colorStateList.getDefaultColor();
        this.paint.setColor(this.color);
        invalidateSelf();
    }
}
