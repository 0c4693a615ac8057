/*
 * Routes callbacks from the magnifier's preview screen to a target object stored with a kind code
 * at construction. The brightness methods read the view's mViewBinding again before each field
 * access, throwing if it is not yet set, and animate the zoom slider and three icons in or out as
 * one group. The seek-bar callbacks turn raw progress into a step index for the slider's progress
 * listener. They also switch the slider's touch state to tracking or idle around a drag, notifying
 * an optional tracking listener.
 */
package app.preview;

import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;

import androidx.appcompat.widget.SeslSeekBar;

import app.animation.BaseSlider;
import app.animation.ProgressChangeListener;
import app.animation.TouchState;
import app.touch.TrackingTouchListener;
import app.magnifier.binding.ControlPanelBinding;
import kotlin.jvm.internal.Intrinsics;

import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;
import com.sec.android.app.magnifier.widget.ExpandedSlider;

/**
 * Each method casts target to the type its kind was built with. Calling one meant for another kind
 * throws ClassCastException. Kind 12 (target a BaseSlider) is the slider's seek-bar listener; the
 * brightness controls take a PreviewModeView. The library kinds live in PreviewBridgeLibrary.
 */
public final class PreviewBridge implements SeslSeekBar.OnSeekBarChangeListener {
    public final int kind;
    /**
     * Not final, and each method casts it only when called, so reassigning it to an object of
     * another type makes the next call throw ClassCastException.
     */
    public Object target;

    public PreviewBridge(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Snaps the exposure slider to 0 when its progress is within -5..5 inclusive, so 3 becomes 0
     * while 7 or -6 stays, then animates the four brightness views in.
     */
    public void showBrightnessControls() {
        PreviewModeView previewModeView = (PreviewModeView) target;
        ControlPanelBinding controlPanelBinding = previewModeView.mViewBinding;
        // Every read of mViewBinding is checked in turn, so calling this before the view has set
        // its binding throws UninitializedPropertyAccessException at the first read.
        if (controlPanelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // The two nested tests together form the inclusive range check; progress outside it is
        // left untouched.
        if (-5 <= controlPanelBinding.exposureSlider.getProgress()) {
            controlPanelBinding = previewModeView.mViewBinding;
            if (controlPanelBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            if (controlPanelBinding.exposureSlider.getProgress() <= 5) {
                controlPanelBinding = previewModeView.mViewBinding;
                if (controlPanelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
                controlPanelBinding.exposureSlider.setProgress(0);
            }
        }
        ControlPanelBinding controlPanelBinding2 = previewModeView.mViewBinding;
        if (controlPanelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        ExpandedSlider expandedSlider = controlPanelBinding2.zoomSlider;
        Intrinsics.checkNotNullExpressionValue(expandedSlider, "SeekBarBriPort");
        ControlPanelBinding controlPanelBinding3 = previewModeView.mViewBinding;
        if (controlPanelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        ImageView imageView = controlPanelBinding3.modeIcon2;
        Intrinsics.checkNotNullExpressionValue(imageView, "iconBri");
        ControlPanelBinding controlPanelBinding4 = previewModeView.mViewBinding;
        if (controlPanelBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        ImageView imageView2 = controlPanelBinding4.flashIcon;
        Intrinsics.checkNotNullExpressionValue(imageView2, "briMinusPort");
        ControlPanelBinding controlPanelBinding5 = previewModeView.mViewBinding;
        if (controlPanelBinding5 != null) {
            View plusView = controlPanelBinding5.gridIcon;
            Intrinsics.checkNotNullExpressionValue(plusView, "briPlusPort");
            // true selects the showing animation; hideBrightnessControls passes the same four
            // views in the same order with false.
            PreviewModeView.animateViews(previewModeView, true, Arrays.asList(new View[]{expandedSlider, imageView, imageView2, plusView}));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
    }

    /**
     * Animates the four brightness views out, clears accessibility focus from the same four views,
     * then moves the view to preview state 3; the state change comes last, after the views are
     * handled.
     */
    public void hideBrightnessControls() {
        PreviewModeView previewModeView = (PreviewModeView) target;
        ControlPanelBinding controlPanelBinding = previewModeView.mViewBinding;
        if (controlPanelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        ExpandedSlider expandedSlider = controlPanelBinding.zoomSlider;
        Intrinsics.checkNotNullExpressionValue(expandedSlider, "SeekBarBriPort");
        ControlPanelBinding controlPanelBinding2 = previewModeView.mViewBinding;
        if (controlPanelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        ImageView imageView = controlPanelBinding2.modeIcon2;
        Intrinsics.checkNotNullExpressionValue(imageView, "iconBri");
        ControlPanelBinding controlPanelBinding3 = previewModeView.mViewBinding;
        if (controlPanelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        ImageView imageView2 = controlPanelBinding3.flashIcon;
        Intrinsics.checkNotNullExpressionValue(imageView2, "briMinusPort");
        ControlPanelBinding controlPanelBinding4 = previewModeView.mViewBinding;
        if (controlPanelBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        View plusView = controlPanelBinding4.gridIcon;
        Intrinsics.checkNotNullExpressionValue(plusView, "briPlusPort");
        PreviewModeView.animateViews(previewModeView, false, Arrays.asList(new View[]{expandedSlider, imageView, imageView2, plusView}));
        ControlPanelBinding controlPanelBinding5 = previewModeView.mViewBinding;
        if (controlPanelBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // The same four binding fields are read again, so this list holds the same views that were
        // just animated out.
        ExpandedSlider expandedSlider2 = controlPanelBinding5.zoomSlider;
        Intrinsics.checkNotNullExpressionValue(expandedSlider2, "SeekBarBriPort");
        ControlPanelBinding controlPanelBinding6 = previewModeView.mViewBinding;
        if (controlPanelBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        ImageView imageView3 = controlPanelBinding6.modeIcon2;
        Intrinsics.checkNotNullExpressionValue(imageView3, "iconBri");
        ControlPanelBinding controlPanelBinding7 = previewModeView.mViewBinding;
        if (controlPanelBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        ImageView imageView4 = controlPanelBinding7.flashIcon;
        Intrinsics.checkNotNullExpressionValue(imageView4, "briMinusPort");
        ControlPanelBinding controlPanelBinding8 = previewModeView.mViewBinding;
        if (controlPanelBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        View plusView2 = controlPanelBinding8.gridIcon;
        Intrinsics.checkNotNullExpressionValue(plusView2, "briPlusPort");
        PreviewModeView.clearAccessibilityFocus(Arrays.asList(new View[]{expandedSlider2, imageView3, imageView4, plusView2}));
        previewModeView.setPreviewState(3);
    }

    /**
     * Kind 12: rounds progress to the slider's step grid and divides by stepSize, so if
     * roundToStep(27) returns 30 with stepSize 10 the listener gets 3; a stepSize of 0 throws
     * ArithmeticException.
     */
    public void onProgressChanged(SeslSeekBar seslSeekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seslSeekBar, "seslSeekBar");
        BaseSlider baseSlider = (BaseSlider) target;
        int step = baseSlider.roundToStep(progress) / baseSlider.stepSize;
        // Redraws the slider even when no progress listener is set.
        baseSlider.invalidate();
        // The getter is called a second time; checkNotNull throws if that second call returns
        // null.
        if (baseSlider.getMProgressChangeListener() != null) {
            ProgressChangeListener mProgressChangeListener = baseSlider.getMProgressChangeListener();
            Intrinsics.checkNotNull(mProgressChangeListener);
            mProgressChangeListener.onProgressChanged(step);
        }
    }

    // Kind 12: the thumb is grabbed; the slider is tracking until the finger lifts.
    @Override
    public void onStartTrackingTouch(SeslSeekBar seslSeekBar) {
        BaseSlider baseSlider = (BaseSlider) target;
        baseSlider.touchState = TouchState.TRACKING;
        // The tracking listener is optional; when it is null only the touch state changes.
        TrackingTouchListener listener = baseSlider.getMTrackingTouchListener();
        if (listener != null) {
            listener.onTrackingTouch(true);
        }
    }

    @Override
    public void onStopTrackingTouch(SeslSeekBar seslSeekBar) {
        BaseSlider baseSlider = (BaseSlider) target;
        baseSlider.touchState = TouchState.IDLE;
        TrackingTouchListener listener = baseSlider.getMTrackingTouchListener();
        if (listener != null) {
            listener.onTrackingTouch(false);
        }
    }
}
