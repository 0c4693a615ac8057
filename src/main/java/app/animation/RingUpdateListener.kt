/*
 * Applies each animation frame's float value as the ring's stroke width and inset, then redraws
 * the drawable and slider.
 */
package app.animation

import android.animation.ValueAnimator

class RingUpdateListener(
    val drawable: TrackDrawable,
    val view: BaseSlider,
    val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // The cast needs a float-valued animator; other value types throw
                // ClassCastException.
                val value = animation.animatedValue as Float
                drawable.paint.strokeWidth = value
                // Inset is half the stroke width: 8f gives 4f.
                drawable.inset = value / 2f
                drawable.invalidateSelf()
                view.invalidate()
            }
            else -> {
                val value = animation.animatedValue as Float
                drawable.paint.strokeWidth = value
                drawable.inset = value / 2f
                drawable.invalidateSelf()
                view.invalidate()
            }
        }
    }
}
