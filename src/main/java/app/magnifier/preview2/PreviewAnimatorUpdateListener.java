package app.magnifier.preview2;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

/**
 * Moves the control panel divider's height along the expand (id 0), collapse (id 1) and
 * presenter collapse (id 2) animations. Each frame sets the animated Int as the divider's height.
 */
public final class PreviewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final PreviewModeView view;
    public final int id;

    public PreviewAnimatorUpdateListener(PreviewModeView view, int id) {
        this.view = view;
        this.id = id;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // All three animations drive the same view; the id only tells which one is running.
        View divider = view.mViewBinding.divider;
        ViewGroup.LayoutParams params = divider.getLayoutParams();
        params.height = (Integer) animation.getAnimatedValue();
        divider.setLayoutParams(params);
    }
}
