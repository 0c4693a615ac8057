package com.sec.android.app.magnifier.layer

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import animation.AnimationListener
import app.magnifier.binding.ImageBinding
import com.sec.android.app.magnifier.R
import focus.AutoFocusTrigger
import handler.AeAfHandler

/**
 * [RelativeLayout] view for auto exposure and focus
 */
class AeAfGroup : RelativeLayout {
    private val binding: ImageBinding
    private var autoFocusTrigger: AutoFocusTrigger? = null
    /**
     * Right edge for the indicator; the gesture listener sets it to the preview width before a
     * touch.
     */
    @JvmField
    var maxX = 0
    private var mLastRelativeX = STATE_NONE.toFloat()
    private var mLastRelativeY = STATE_NONE.toFloat()
    @JvmField
    val handler: AeAfHandler = AeAfHandler(this)
    private val MSG_TOUCH = 1
    private val MSG_HIDE = 2
    private val HIDE_DELAY_MS = 3000

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.touch_ae_af, this, true)
    }

    fun handleTouch(x: Int, y: Int) {
        Log.d("AeAfGroup", "handleTouchAeAfView ")
        // Subtracting half the indicator size centres it on the touch point, e.g. size 100 and x
        // 300 give a left margin of 250.
        var relX = x - context.resources.getDimension(R.dimen.ae_af_view_size) / 2.0f
        var relY = y - context.resources.getDimension(R.dimen.ae_af_view_size) / 2.0f


        // The layout is only updated when the centre moves more than 6 px on either axis, so small
        // jitter does not relayout.
        if ((Math.abs(mLastRelativeX - relX) > 6.0f || Math.abs(mLastRelativeY - relY) > 6.0f)) {
            mLastRelativeX = relX
            mLastRelativeY = relY

            var params: RelativeLayout.LayoutParams = binding.root.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = relY.toInt()
            params.leftMargin = relX.toInt()
            // The right margin is only set when maxX is nonzero and the indicator's right edge
            // reaches it.
            if (maxX != 0 && maxX <= (relX + context.resources.getDimension(R.dimen.ae_af_view_size)).toInt()) {
                params.rightMargin =
                    (relX + context.resources.getDimension(R.dimen.ae_af_view_size)).toInt()
            }
            binding.root.layoutParams = params

        }

        var aeAfAnimation = AnimationUtils.loadAnimation(context,
            R.anim.anim_ae_af)
        aeAfAnimation.setAnimationListener(AnimationListener(this))
        // Cancel the current animation if one is running
        if (binding.image.animation != null) {
            Log.d("AeAfGroup", "Cancel Current Animation")
            binding.image.animation.cancel()
        }

        // hide() leaves the image invisible, so each touch shows it again.
        binding.image.visibility = View.VISIBLE
        binding.image.startAnimation(aeAfAnimation)

        // Dropping the pending message keeps only one, so its 3 s delay counts from the latest
        // touch.
        handler.removeMessages(MSG_TOUCH)
        handler.sendEmptyMessageDelayed(MSG_TOUCH, HIDE_DELAY_MS.toLong())

    }

    fun hide() {
        binding.image.visibility = View.INVISIBLE
        // Same as for touches: repeated hide() calls keep one message, due 3 s after the last
        // call.
        handler.removeMessages(MSG_HIDE)
        handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS.toLong())
    }

    /**
     * Hides the indicator at once and drops its pending hide messages, so nothing queued runs
     * after a collapse; the next touch lays it out again.
     */
    fun reset() {
        handler.removeCallbacksAndMessages(null)
        binding.image.clearAnimation()
        binding.image.visibility = View.INVISIBLE
        resetPosition()
    }

    /**
     * Forgets the last touch position, so the next touch relayouts even at the same spot.
     */
    fun resetPosition() {
        mLastRelativeX = STATE_NONE.toFloat()
        mLastRelativeY = STATE_NONE.toFloat()
    }

    fun setAutoFocusTrigger(trigger: AutoFocusTrigger) {
        this.autoFocusTrigger = trigger
    }

    override fun setVisibility(visibility: Int) {
        // The image is also updated here because hide() can leave it invisible while the group
        // stays visible.
        binding.image.visibility = visibility
        super.setVisibility(visibility)
    }

    companion object {
        const val STATE_NONE = 0
    }
}
