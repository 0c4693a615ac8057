package animation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Shared interpolators. `interpolator` eases the slider track's width in and out (TrackDrawable's
 * expand and collapse animators): a sine-in-out style cubic curve.
 */
public final class Interpolators {
    public static final Interpolator interpolator = new PathInterpolator(0.33f, 0.0f, 0.2f, 1.0f);

    private Interpolators() {
    }
}
