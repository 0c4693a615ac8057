/*
 * Easing curve defined by two cubic Bezier control points, which are passed unchanged to
 * PathInterpolator; the curve runs from (0,0) to (1,1).
 */
package app.magnifier.util;

import android.view.animation.PathInterpolator;

public final class BezierInterpolator extends PathInterpolator {
    public BezierInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        super(controlX1, controlY1, controlX2, controlY2);
    }
}
