package com.sec.android.app.magnifier.menu

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.magnifier.binding.FilterListBinding
import app.menu.filter.FilterGestureListener
import com.sec.android.app.magnifier.R
import focus.StateListener

/**
 * The colour filter menu of the control panel (layout filter_menu). It holds the FilterListView
 * and turns a horizontal swipe over the menu into one selection step (FilterGestureListener
 * mode 0); taps fall through to the list rows.
 */
class FilterMenu(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /** Set once a swipe has stepped the selection; cleared when the next gesture starts. */
    @JvmField
    var scrollHandled = false

    @JvmField
    var viewBinding: FilterListBinding? = null

    private val gestureDetector = GestureDetector(context, FilterGestureListener(0, this))
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    init {
        val binding: FilterListBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.filter_menu, this, true)
        viewBinding = binding
        binding.filterList.initialize()
    }

    /** Scrolls the list to the filter of the stored colour mode. */
    fun setColorMode(mode: Int) {
        viewBinding!!.filterList.setColorMode(mode)
    }

    /** The listener (the preview presenter) that applies a chosen filter. */
    fun setOnEffectSelectListener(listener: StateListener?) {
        viewBinding!!.filterList.onEffectSelectListener = listener
    }

    /**
     * The detector sees every event after the children, so a step started by it is not stopped
     * by the cancel the list receives when this view takes the swipe over.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            scrollHandled = false
        }
        val handled = super.dispatchTouchEvent(ev)
        gestureDetector.onTouchEvent(ev)
        return handled
    }

    /**
     * A move past the touch slop is a swipe: it is taken from the list (which gets a cancel)
     * before the detector, fed after the children, steps the selection.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                return dx * dx + dy * dy > touchSlop * touchSlop
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }
}
