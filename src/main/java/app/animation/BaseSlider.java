/*
 * Base for a step-based slider that wraps a SeekBar from a view binding that subclasses supply
 * through initViewBinding. Steps map to SeekBar progress by multiplying by stepSize, a per-step
 * width in progress units derived from the bar's measured width, and getProgress and setProgress
 * convert between the two. setRange or applyRange fix the step count and centered mode, then call
 * setupSeekBar, which installs tints, the accessibility delegate and a change listener before
 * updateRange sets min, max and progress. In centered mode the bar's own fill is made transparent
 * and dispatchDraw paints a TrackDrawable strip clipped between the middle and the thumb.
 */
package app.animation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import app.freeze.FreezeTouchListener;
import app.log.LogUtil;
import app.log.Logger;
import app.magnifier.binding.SeekBarBinding;
import app.preview.PreviewBridge;
import app.touch.TrackingTouchListener;

import com.sec.android.app.magnifier.widget.ExpandedSlider;

public abstract class BaseSlider extends FrameLayout {
    /**
     * Must be set by initViewBinding in the constructor before getMViewBinding is called, since
     * every other method reaches the SeekBar through it.
     */
    public SeekBarBinding viewBinding;
    /**
     * When true the range is symmetric around zero and the highlighted fill runs from the middle
     * to the thumb instead of from the start.
     */
    public boolean centered;
    public int stepCount;
    /**
     * Progress units per step, computed by updateStepSize; every conversion between steps and
     * SeekBar progress multiplies or divides by it.
     */
    public int stepSize;
    /**
     * Step index; in centered mode it is a signed offset where 0 is the middle.
     */
    public int currentStep;
    public ProgressChangeListener progressChangeListener;
    public TrackingTouchListener trackingTouchListener;
    public final Logger logger = new Logger(getClass().getSimpleName());
    /**
     * Reused by onLayout to receive the SeekBar's on-screen rectangle.
     */
    public final Rect visibleRect = new Rect();
    public TouchState touchState = TouchState.IDLE;
    public final TrackDrawable trackDrawable;
    // Range in steps as the freeze view sets it before applyRange(). The slider always moves in
    // whole steps; continuous is kept as the caller set it.
    public int minValue;
    public int maxValue;
    public boolean continuous;

    public BaseSlider(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Has to run first, because every later line reaches the SeekBar through getMViewBinding,
        // which throws while the binding is unset.
        initViewBinding();
        // The track's resting stroke width depends on whether this is an ExpandedSlider, and its
        // pressed width is the SeekBar's maximum height.
        trackDrawable = new TrackDrawable(this, this instanceof ExpandedSlider ? getResources().getDimension(2131100367) : getResources().getDimension(2131100366), getMViewBinding().seekBar.getMaxHeight(), createColorStateList(getResources().getColor(2131034527, null)));
        getMViewBinding().seekBar.setThumbTintList(createColorStateList(getResources().getColor(2131034527, null)));
        getMViewBinding().seekBar.setProgressTintList(createColorStateList(getResources().getColor(2131034527, null)));
        getMViewBinding().seekBar.setProgressBackgroundTintList(createColorStateList(getResources().getColor(2131034525, null)));
        getMViewBinding().seekBar.setOnTouchListener(new FreezeTouchListener(this, 2));
    }

    /**
     * A single empty state set matches every state, so the one color applies everywhere.
     */
    public static ColorStateList createColorStateList(int color) {
        return new ColorStateList(new int[][]{new int[0]}, new int[]{color});
    }

    // Rounds to the nearest multiple of stepSize.
    public final int roundToStep(int progress) {
        // Adds half a step away from zero, then integer division truncates toward zero, so halves
        // round away from zero: with stepSize 10, 14 gives 10, 15 gives 20 and -15 gives -20.
        // Needs a nonzero stepSize.
        return Math.round((progress + ((progress < 0 ? -1 : 1) * (this.stepSize / 2))) / this.stepSize) * this.stepSize;
    }

    public abstract void initViewBinding();

    public final void setupSeekBar() {
        ViewCompat.setAccessibilityDelegate(getMViewBinding().seekBar, new SliderAccessibilityDelegate(this));
        // Centered mode hides the bar's own progress fill with transparent tints, leaving
        // dispatchDraw to paint the fill from the middle.
        if (this.centered) {
            getMViewBinding().seekBar.setSecondaryProgressTintList(createColorStateList(0));
            getMViewBinding().seekBar.setProgressTintList(createColorStateList(0));
            getMViewBinding().seekBar.setProgressTintMode(PorterDuff.Mode.SRC_ATOP);
            setWillNotDraw(false);
        } else {
            getMViewBinding().seekBar.setProgressTintList(createColorStateList(getResources().getColor(2131034527, null)));
            setWillNotDraw(true);
        }
        getMViewBinding().seekBar.setOnSeekBarChangeListener(new PreviewBridge(12, this));
        // Runs last so that min, max and progress use the step count and mode the caller just set.
        updateRange();
    }

    @Override // android.view.ViewGroup
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.centered) {
            // Draw the highlighted track between the center and the thumb.
            int margin = (int) getResources().getDimension(2131100362);
            int width = getMViewBinding().seekBar.getWidth();
            int doubleMargin = margin * 2;
            int center = (width - doubleMargin) / 2;
            int progress = getMViewBinding().seekBar.getProgress();
            // Maps progress linearly onto the drawable width around its middle; for an odd
            // stepCount, as applyRange produces, the divisor equals max minus min. With width
            // 1000, margin 20 and 11 steps of 10, center is 480 and progress 30 gives 960 * 30 /
            // 100 + 480 = 768.
            int position = (getMViewBinding().seekBar.getWidth() - doubleMargin) * progress / ((this.stepCount - 1) * this.stepSize) + center;
            Drawable drawable = this.trackDrawable;
            // Copies the progress drawable's state so the track takes its color and pressed width
            // from the same state.
            drawable.setState(getMViewBinding().seekBar.getProgressDrawable().getState());
            // Moves the origin to the bar's left edge plus the margin, matching the coordinates
            // used for center and position.
            canvas.translate(getMViewBinding().seekBar.getLeft() + (int) getResources().getDimension(2131100362), getMViewBinding().seekBar.getTop());
            // Clips to the span between the middle and the thumb on whichever side the thumb is,
            // so in the example progress -30 clips 192..480.
            canvas.clipRect(position > center ? center : position, 0, position >= center ? position : center, getHeight());
            this.trackDrawable.draw(canvas);
        }
    }

    public final void setRange(boolean centered, int descriptionRes, int otherDescriptionRes, int stepCount, int currentStep) {
        this.currentStep = currentStep;
        this.stepCount = stepCount;
        this.centered = centered;
        // Either branch yields the text of otherDescriptionRes, since the first is taken only when
        // both ids are equal.
        getMViewBinding().seekBar.setContentDescription(descriptionRes == otherDescriptionRes ? getResources().getString(descriptionRes) : getResources().getString(otherDescriptionRes));
        setupSeekBar();
    }

    /**
     * Applies minValue..maxValue: one position per value, centered when the range is symmetric
     * around zero (-50..50), then sets the seek bar up as setRange does. 0..51 gives 52 steps.
     */
    public final void applyRange() {
        // Only a range such as -50..50 counts as centered; -50..40 or 0..50 does not.
        this.centered = this.minValue < 0 && this.minValue == -this.maxValue;
        this.stepCount = this.maxValue - this.minValue + 1;
        setupSeekBar();
    }

    public final void updateStepSize() {
        // Falls back to the resource integer while the bar is unmeasured or stepCount is zero;
        // otherwise a 520-pixel bar with 52 steps gives 10.
        int size = (getMViewBinding().seekBar.getMeasuredWidth() == 0 || this.stepCount == 0) ? getContext().getResources().getInteger(2131361823) : getMViewBinding().seekBar.getMeasuredWidth() / this.stepCount;
        this.stepSize = size;
        // A bar narrower than stepCount pixels yields 0 and also takes the fallback.
        this.stepSize = size == 0 ? getContext().getResources().getInteger(2131361823) : size;
    }

    public final void updateRange() {
        // The step size has to be current before min and max are derived from it.
        updateStepSize();
        if (this.centered) {
            // For 101 steps halfSteps is 50, giving -50 * stepSize .. 50 * stepSize with 0 at the
            // middle.
            int halfSteps = this.stepCount / 2;
            getMViewBinding().seekBar.setMin(-(this.stepSize * halfSteps));
            getMViewBinding().seekBar.setMax(halfSteps * this.stepSize);
        } else {
            getMViewBinding().seekBar.setMin(0);
            getMViewBinding().seekBar.setMax((this.stepCount - 1) * this.stepSize);
        }
        // currentStep is a signed offset from the middle in centered mode and an index from the
        // left otherwise.
        getMViewBinding().seekBar.setProgress(this.currentStep * this.stepSize);
    }

    public final ProgressChangeListener getMProgressChangeListener() {
        return this.progressChangeListener;
    }

    public final TrackingTouchListener getMTrackingTouchListener() {
        return this.trackingTouchListener;
    }

    public SeekBarBinding getMViewBinding() {
        SeekBarBinding binding = this.viewBinding;
        if (binding == null) {
            throw new IllegalStateException("mViewBinding has not been initialized");
        }
        return binding;
    }

    public final int getProgress() {
        // Computes a step size if none is set yet, before dividing by it.
        if (this.stepSize == 0) {
            updateStepSize();
        }
        // Integer division truncates toward zero, so progress 27 with stepSize 10 reports step 2.
        return getMViewBinding().seekBar.getProgress() / this.stepSize;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The rectangle and the track bounds are refreshed only when the layout changed.
        if (changed) {
            View seekBar = getMViewBinding().seekBar;
            seekBar.getGlobalVisibleRect(this.visibleRect);
            Drawable drawable = this.trackDrawable;
            drawable.setBounds(this.visibleRect);
        }
    }

    @Override // android.widget.FrameLayout, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilds the range only when the measured width allows a larger step than the current
        // one, as after a fallback size was used before the first measure; a narrower bar keeps
        // the old step size.
        if (this.stepCount != 0 && this.stepSize < getMViewBinding().seekBar.getMeasuredWidth() / this.stepCount) {
            updateRange();
        }
    }

    public final void setLevelVisibility(boolean visible) {
        Logger logger = LogUtil.logger;
        // Only logs the request; no view's visibility changes.
        LogUtil.log(this.logger, "setLevelVisibility " + visible);
    }

    public final void setMProgressChangeListener(ProgressChangeListener progressChangeListener) {
        this.progressChangeListener = progressChangeListener;
    }

    public final void setMTrackingTouchListener(TrackingTouchListener trackingTouchListener) {
        this.trackingTouchListener = trackingTouchListener;
    }

    public void setMViewBinding(SeekBarBinding seekBarBinding) {
        this.viewBinding = seekBarBinding;
    }

    public final void setProgress(int step) {
        // step is a step index; its progress value step * stepSize is passed through roundToStep
        // before being applied.
        this.currentStep = step;
        getMViewBinding().seekBar.setProgress(roundToStep(step * this.stepSize));
    }

    public final void setProgressChangeListener(ProgressChangeListener progressChangeListener) {
        // Writes the same field as setMProgressChangeListener, just as setTrackingTouchListener
        // and setMTrackingTouchListener share theirs.
        this.progressChangeListener = progressChangeListener;
    }

    public final void setSliderTouchListener(View.OnTouchListener sliderTouchListener) {
    }

    public final void setTrackingTouchListener(TrackingTouchListener trackingTouchListener) {
        this.trackingTouchListener = trackingTouchListener;
    }
}
