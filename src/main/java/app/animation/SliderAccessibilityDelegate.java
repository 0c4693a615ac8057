/*
 * Accessibility delegate installed on a BaseSlider's SeekBar that exposes the bar as scrollable
 * and turns the scroll forward and backward actions into single steps of the slider.
 */
package app.animation;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class SliderAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final BaseSlider slider;

    public SliderAccessibilityDelegate(BaseSlider slider) {
        this.slider = slider;
    }

    @Override // AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Reports a fixed class name to accessibility services in place of the SeekBar's own.
        info.unwrap().setClassName("com.sec.android.app.magnifier.widget.ExpandableSlider");
        info.unwrap().setScrollable(true);
        info.unwrap().addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        info.unwrap().addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
    }

    @Override // AccessibilityDelegateCompat
    public final boolean performAccessibilityAction(View host, int action, Bundle arguments) {
        BaseSlider slider = this.slider;
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            // Snap to the nearest step, then move one step forward.
            slider.currentStep = slider.roundToStep(slider.getMViewBinding().seekBar.getProgress()) / slider.stepSize;
            // With stepSize 10 and progress 27, rounding gives 30, so step 3, and forward sets 40;
            // ProgressBar clamps values past min or max, so stepping beyond an end stays there.
            slider.getMViewBinding().seekBar.setProgress((slider.currentStep + 1) * slider.stepSize);
            return true;
        }
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            // Snap to the nearest step, then move one step back.
            slider.currentStep = slider.roundToStep(slider.getMViewBinding().seekBar.getProgress()) / slider.stepSize;
            slider.getMViewBinding().seekBar.setProgress((slider.currentStep - 1) * slider.stepSize);
            return true;
        }
        // Any other action gets the default handling.
        return super.performAccessibilityAction(host, action, arguments);
    }
}
