/*
 * Per-view animation state that pairs one ValueAnimator with flags that AnimationRestarter reads
 * and writes. The constructor records whether the view is a ViewGroup and creates the animator
 * already at its end value 1.0. It loads the two static interpolators with the first instance's
 * context and registers an AnimationUpdateListener that receives this state.
 */
package animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import app.view.compat.AnimationUpdateListener;

public final class ViewAnimationState
{
    public static Interpolator enterInterpolator;
    public static Interpolator exitInterpolator;
    public final ValueAnimator animator;
    public final Context context;
    public boolean hasChildren;
    public float offset;
    /**
     * Never set true here; AnimationRestarter clears it when it restarts the animator.
     */
    public boolean pending;
    public View view;
    
    public ViewAnimationState(final View view, final Context context) {
        super();
        this.hasChildren = false;
        this.pending = false;
        this.view = view;
        this.context = context;
        // True only for a ViewGroup; plain views keep false.
        if (view instanceof ViewGroup) {
            this.hasChildren = true;
        }
        else {
            this.hasChildren = false;
        }
        (this.animator = ValueAnimator.ofFloat(new float[] { 1.0f })).setCurrentFraction(1.0f);
        // Interpolators are shared by all instances and loaded once.
        if (ViewAnimationState.enterInterpolator == null) {
            ViewAnimationState.enterInterpolator = AnimationUtils.loadInterpolator(context, 2130772067);
        }
        if (ViewAnimationState.exitInterpolator == null) {
            ViewAnimationState.exitInterpolator = AnimationUtils.loadInterpolator(context, 2130772068);
        }
        this.animator.addUpdateListener(new AnimationUpdateListener(1, this));
    }
}
