package app.animation;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import B0.b_2;
import C0.g_2;

/**
 * Exposes the seek bar to accessibility services as a scrollable node whose scroll actions move
 * the thumb one step at a time.
 */
public final class SliderAccessibilityDelegate extends b_2 {
    public final BaseSlider slider;

    public SliderAccessibilityDelegate(BaseSlider slider) {
        this.slider = slider;
    }

    @Override // B0.b_2
    public final void d(View host, g_2 info) {
        // The default node info is filled first, so the class name, scrollable flag and scroll
        // actions below are added on top of it.
        this.a.onInitializeAccessibilityNodeInfo(host, info.a);
        info.a.setClassName("com.sec.android.app.magnifier.widget.ExpandableSlider");
        info.a.setScrollable(true);
        info.a.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        info.a.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
    }

    @Override // B0.b_2
    public final boolean g(View host, int action, Bundle arguments) {
        BaseSlider slider = this.slider;
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            // Snap to the nearest step, then move one step forward.
            slider.currentStep = slider.roundToStep(slider.getMViewBinding().seekBar.getProgress()) / slider.stepSize;
            // setProgress clamps to the seek bar's min and max, so stepping past either end leaves
            // the progress at that limit.
            slider.getMViewBinding().seekBar.setProgress((slider.currentStep + 1) * slider.stepSize);
            return true;
        }
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            // Snap to the nearest step, then move one step back.
            slider.currentStep = slider.roundToStep(slider.getMViewBinding().seekBar.getProgress()) / slider.stepSize;
            slider.getMViewBinding().seekBar.setProgress((slider.currentStep - 1) * slider.stepSize);
            return true;
        }
        return super.g(host, action, arguments);
    }
}
