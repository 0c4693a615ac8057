package animation;

import android.view.View;
import android.view.animation.Animation;

import com.sec.android.app.magnifier.layer.AeAfGroup;

/**
 * Listener of the AE/AF indicator's animation: the indicator (hidden by the previous hide) is
 * shown when its animation starts at the tapped point. Hiding it is left to AeAfGroup's handler,
 * 3 s after the touch.
 */
public final class AnimationListener implements Animation.AnimationListener {

    public final AeAfGroup group;

    public AnimationListener(AeAfGroup group) {
        this.group = group;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        group.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
