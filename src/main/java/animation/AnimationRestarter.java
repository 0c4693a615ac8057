/*
 * Consumer that takes a ViewAnimationState and, only when its pending flag is set, clears the flag
 * and restarts the animator toward 1.0 over 350 ms with the shared exit interpolator.
 */
package animation;

import android.animation.ValueAnimator;

import java.util.function.Consumer;

public final class AnimationRestarter implements Consumer
{
    @Override
    public final void accept(final Object o)
    {
        final ViewAnimationState viewAnimationState = (ViewAnimationState)o;
        if (viewAnimationState.pending || viewAnimationState.animator.isRunning())
        {
            // A running animator with no pending request is left untouched.
            if (!viewAnimationState.pending)
            {
                return;
            }
            viewAnimationState.pending = false;
            if (viewAnimationState.animator.isRunning())
            {
                viewAnimationState.animator.cancel();
            }
            // Starting from the current animated value avoids a jump; for example, an animator
            // cancelled at 0.4 then runs from 0.4 to 1.0.
            viewAnimationState.animator.setFloatValues(new float[] { (float)viewAnimationState.animator.getAnimatedValue(), 1.0f });
            viewAnimationState.animator.setDuration(350L);
            viewAnimationState.animator.setInterpolator(ViewAnimationState.exitInterpolator);
            viewAnimationState.animator.start();
        }
    }
}
