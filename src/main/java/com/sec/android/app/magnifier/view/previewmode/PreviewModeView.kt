/*
 * Hosts the magnifier preview's control panel: it inflates ControlPanelBinding into itself, then
 * drives the zoom and exposure sliders, the torch toggle, expanding and collapsing the settings
 * panel, and rotation-dependent placement of the zoom, panel and exposure layouts. The constructor
 * wires shared listener classes whose behaviour is picked by an integer index, and posts two hide
 * runnables on a main-looper handler. Key and touch events feed into stepZoomFine and setExpanded.
 * setPreviewState shows a transient overlay and reschedules autoHideTask for 3000 ms. mPresenter
 * and mSettingUpdater are lateinit and must be assigned before the stepping, torch, expand and
 * touch paths run.
 */
package com.sec.android.app.magnifier.view.previewmode

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import base.PresenterBase
import app.magnifier.binding.ControlPanelBinding
import com.sec.android.app.magnifier.Magnifier
import com.sec.android.app.magnifier.R
import app.feature.DeviceFlags
import floating.FloatingPresenter
import app.freeze.AutoHideRunnable
import app.state.CameraState
import app.magnifier.context.MagnifierContext
import magnifier.MagnifierEvent
import app.magnifier.preview2.PanelState
import app.magnifier.preview2.PreviewAnimationListener
import app.magnifier.preview2.PreviewAnimatorUpdateListener
import app.magnifier.preview2.PreviewClickListener
import app.magnifier.preview2.PreviewEmptyClickListener
import app.magnifier.preview2.PreviewHideRunnable
import app.magnifier.preview2.PreviewLongClickListener
import app.magnifier.preview2.PreviewModePresenter
import app.magnifier.preview2.PreviewPresenter
import app.magnifier.preview2.PreviewTouchListener
import app.magnifier.preview2.PreviewView
import app.magnifier.preview.PreviewController
import app.magnifier.preview.SettingKey
import app.magnifier.touch.FloatingViewTouchListener
import app.magnifier.util.MagnifierUtil
import app.magnifier.util.SALogUtil
import sem.semClearAccessibilityFocus

class PreviewModeView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), PreviewView {
    /**
     * Set in init by casting the constructor's context. Several methods cast it further to
     * Magnifier, so those paths throw ClassCastException if the context is some other
     * MagnifierContext.
     */
    @JvmField val callback: MagnifierContext
    /**
     * Starts COLLAPSED and changes only in setExpanded. While EXPANDED, onTouchEvent consumes
     * every touch and setPreviewState ignores state 0.
     */
    @JvmField var panelState: PanelState
    lateinit var mPresenter: PreviewPresenter
    lateinit var mSettingUpdater: PreviewController
    /**
     * Cancelled and cleared on the first ACTION_DOWN that reaches dispatchTouchEvent. It is
     * removed from the view's own handler, not from uiHandler.
     */
    @JvmField var hideRunnable: AutoHideRunnable? = null
    /**
     * toggleTorch warns at or below this level. Levels 6..15 get the low-flash message, and 5 or
     * below get the other message.
     */
    private val lowBatteryLevel = 15
    private val criticalBatteryLevel = 5
    private val invalidId = -1
    /**
     * The single auto-hide task, index 0. init posts it after 1 ms, and each setPreviewState call
     * removes it and posts it again for 3000 ms, so at most one copy is pending.
     */
    private val autoHideTask = PreviewHideRunnable(this, 0)
    lateinit var mViewBinding: ControlPanelBinding
    /**
     * Read only when collapsing, to choose the settings icon; any value other than 0 forces the
     * close icon.
     */
    @JvmField var zoomMode = 0
    /**
     * A main-looper handler created in init. It runs the auto-hide tasks and is handed out by
     * getPreviewToastHandler.
     */
    private val uiHandler: Handler?
    @JvmField var screenRotation = 0
    /**
     * Created in init only on tablets. Every use below sits behind DeviceFlags.isTablet, because
     * reading it on a phone would throw UninitializedPropertyAccessException.
     */
    lateinit var floatingPresenter: FloatingPresenter

    override fun setPresenter(presenter: PresenterBase) {
        // Narrows the generic presenter and throws ClassCastException for any other presenter
        // type.
        setPresenter(presenter as PreviewPresenter)
    }

    /* package */ fun setPresenter(presenter: PreviewPresenter) {
        this.mPresenter = presenter
        // The AE/AF group keeps the presenter as its autofocus trigger, so replacing the presenter
        // must go through this method to keep the two in step.
        mViewBinding.aeAfGroup.setAutoFocusTrigger(presenter)
    }

    /* package */ fun stepFirstSlider(isRight: Boolean) {
        // Moves the zoom slider by 10 progress units per step, for example 40 becomes 50 to the
        // right and 30 to the left, with no clamping here. The large-tick event is then posted.
        mViewBinding.zoomSlider.progress = mViewBinding.zoomSlider.progress + (if (isRight) 10 else -10)
        val magnifier = callback as Magnifier
        magnifier.launchManager.post(MagnifierEvent.ZOOM_SLIDER_LARGE_TICK)
    }

    /* package */ fun stepSecondSlider(isRight: Boolean) {
        // Same 10-unit step on the exposure slider. It posts the same ZOOM_SLIDER_LARGE_TICK event
        // as the zoom slider.
        mViewBinding.exposureSlider.progress = mViewBinding.exposureSlider.progress + (if (isRight) 10 else -10)
        val magnifier = callback as Magnifier
        magnifier.launchManager.post(MagnifierEvent.ZOOM_SLIDER_LARGE_TICK)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN cancels the pending hide runnable, and later MOVE/UP events leave
        // nothing to cancel. The field is copied to a local because it is a mutable var. The event
        // is always passed on to super.
        if (ev!!.action == MotionEvent.ACTION_DOWN && hideRunnable != null) {
            val runnable = hideRunnable
            if (runnable != null) {
                handler.removeCallbacks(runnable)
            }
            hideRunnable = null
        }
        return super.dispatchTouchEvent(ev)
    }

    /* package */ fun setExpanded(expand: Boolean) {
        // The mapping is inverted: expanding hides the slider row, mode icons and separator, and
        // collapsing shows them again.
        val visibility = if (expand) INVISIBLE else VISIBLE
        mViewBinding.expandableSlider.visibility = visibility
        mViewBinding.modeIcon4.visibility = visibility
        mViewBinding.modeIcon3.visibility = visibility
        mViewBinding.sliderLayout.visibility = visibility
        mViewBinding.separator.visibility = visibility

        if (expand) {
            (mPresenter as PreviewModePresenter).sendToggleSaLog(true)

            // Animates the divider from its current height to the target dimension over 200 ms.
            // Tablets use the _fold dimensions. Update listener index 0 serves expansion and index
            // 1 serves collapse.
            val valueFrom: Int = mViewBinding.divider.height
            var valueTo: Int
            var animation: ValueAnimator
            if (DeviceFlags.isTablet) {
                valueTo = resources.getDimension(R.dimen.magnifier_control_panel_divider_size_expand_fold).toInt()
                animation = ValueAnimator.ofInt(valueFrom, valueTo).setDuration(200)
                val listener = PreviewAnimatorUpdateListener(this, 0)
                animation.addUpdateListener(listener)
            } else {
                valueTo = resources.getDimension(R.dimen.magnifier_control_panel_divider_size_expand).toInt()
                animation = ValueAnimator.ofInt(valueFrom, valueTo).setDuration(200)
                val listener = PreviewAnimatorUpdateListener(this, 0)
                animation.addUpdateListener(listener)
            }
            val animatorSet = AnimatorSet()
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            if (DeviceFlags.isTablet) {
                floatingPresenter.refresh()
            }
            animatorSet.play(animation)
            animatorSet.start()
            // Only the expand set gets PreviewAnimationListener (index 1); the collapse set below
            // has no end listener.
            animatorSet.addListener(PreviewAnimationListener(this, 1))

            MagnifierUtil.animateFadeIn(mViewBinding.topLayout)
            MagnifierUtil.animateFadeIn(mViewBinding.filterMenu)

            // The state flips at once, not when the animation ends, so touch handling and
            // setPreviewState switch behaviour immediately.
            panelState = PanelState.EXPANDED
            mViewBinding.aeAfGroup.reset()

            // While expanded, the settings icon reads "menu off" and shows the close drawable.
            val description = resources.getString(R.string.menu) + " " + resources.getString(R.string.off)
            mViewBinding.settingsIcon.setContentDescription(description)
            mViewBinding.settingsIcon.setImageResource(R.drawable.ic_control_close)

            // Any transient overlay from setPreviewState is hidden when the panel opens.
            mViewBinding.panelLayout.visibility = INVISIBLE
            mViewBinding.exposureLayout.visibility = INVISIBLE
        } else {
            (mPresenter as PreviewModePresenter).sendToggleSaLog(false)

            val valueFrom: Int = mViewBinding.divider.height
            var valueTo: Int
            var animation: ValueAnimator
            if (DeviceFlags.isTablet) {
                valueTo = resources.getDimension(R.dimen.magnifier_control_panel_divider_size_fold).toInt()
                animation = ValueAnimator.ofInt(valueFrom, valueTo).setDuration(200)
                val listener = PreviewAnimatorUpdateListener(this, 1)
                animation.addUpdateListener(listener)
            } else {
                valueTo = resources.getDimension(R.dimen.magnifier_control_panel_divider_size).toInt()
                animation = ValueAnimator.ofInt(valueFrom, valueTo).setDuration(200)
                val listener = PreviewAnimatorUpdateListener(this, 1)
                animation.addUpdateListener(listener)
            }

            if (DeviceFlags.isTablet) {
                floatingPresenter.refresh()
            }
            val hideAnimatorSet = AnimatorSet()
            hideAnimatorSet.interpolator = AccelerateDecelerateInterpolator()
            hideAnimatorSet.play(animation)
            hideAnimatorSet.start()
            // topLayout becomes GONE, so it is removed from layout, while filterMenu only becomes
            // INVISIBLE.
            mViewBinding.topLayout.visibility = GONE
            mViewBinding.filterMenu.visibility = INVISIBLE
            mViewBinding.divider.visibility = VISIBLE
            panelState = PanelState.COLLAPSED

            mViewBinding.bottomLayout.visibility = INVISIBLE

            val description = resources.getString(R.string.menu) + " " + resources.getString(R.string.on)
            mViewBinding.settingsIcon.setContentDescription(description)
            val iconId: Int

            // The settings icon shows only when zoomMode is 0 and both the exposure and zoom
            // sliders are at 0. For example, zoomMode 0, exposure 0 and zoom 20 gives the close
            // icon.
            if (zoomMode == 0 && mViewBinding.exposureSlider.progress == 0) {
                if (mViewBinding.zoomSlider.progress == 0) {
                    iconId = R.drawable.ic_control_settings
                } else {
                    iconId = R.drawable.ic_control_close
                }
            } else {
                iconId = R.drawable.ic_control_close
            }

            mViewBinding.settingsIcon.setImageResource(iconId)
        }
    }

    /* package */ fun toggleTorch(updateSetting: Boolean) {
        // The logged value is captured before the toggle, so it reports the torch state as it was
        // before this call.
        val isSelected = mViewBinding.galleryIcon.isSelected
        SALogUtil.sendScreenEventWithValue("0006", (if (isSelected) 1 else 0).toLong(), if (isSelected) "On" else "Off")

        val magnifier = callback as Magnifier
        val cameraController = magnifier.cameraController!!
        // Does nothing unless the camera is PREVIEWING, not even setTorch. cameraController!!
        // throws if the controller is null.
        if (cameraController.state == CameraState.PREVIEWING) {
            mViewBinding.galleryIcon.isSelected = !mViewBinding.galleryIcon.isSelected
            // Callers pass false to flip the torch without writing TORCH_MODE to the settings.
            if (updateSetting) {
                mSettingUpdater.settings.setValue(SettingKey.TORCH_MODE, if (mViewBinding.galleryIcon.isSelected) 1 else 0)
            }

            if (mViewBinding.galleryIcon.isSelected) {
                // Warn about the flash when the battery level is low
                if (MagnifierUtil.getBatteryLevel(magnifier) <= lowBatteryLevel) {
                    // The level is read a second time for the range check. For example, 10 selects
                    // low_battery_lowflash_toast, and 3 falls outside 6..15 and selects
                    // low_battery_flash_toast.
                    val level = MagnifierUtil.getBatteryLevel(magnifier)
                    val message: String
                    if (level in (criticalBatteryLevel + 1)..lowBatteryLevel) {
                        message = magnifier.resources.getString(R.string.low_battery_lowflash_toast)
                    } else {
                        message = magnifier.resources.getString(R.string.low_battery_flash_toast)
                    }
                    val toast = Toast.makeText(magnifier, message, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            // Reached on every previewing toggle, with the new selection state, whether or not a
            // toast was shown.
            mSettingUpdater.setTorch(mViewBinding.galleryIcon.isSelected)
        }
    }

    fun layoutRotatedPanel() {
        // Phones only; tablets keep their XML layout for the zoom layout.
        if (DeviceFlags.isTablet) {
            return
        }

        //ZoomLayout params
        val zoomParams = mViewBinding.zoomLayout.layoutParams as ConstraintLayout.LayoutParams
        // Default constraints are set first, and each rotation branch then unsets the side it no
        // longer needs.
        zoomParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        zoomParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        zoomParams.topToBottom = mViewBinding.topLayout.id

        // MeasureSpec 0 is UNSPECIFIED, so this yields the layout's natural size, which the
        // translation below relies on.
        mViewBinding.zoomLayout.measure(0, 0)
        when (screenRotation) {
            90 -> {
                zoomParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                zoomParams.startToStart = ConstraintLayout.LayoutParams.UNSET
                zoomParams.bottomMargin = 0

                // Rotation pivots on the centre, so a 600x100 layout turned 90 degrees fills a
                // 100x600 box at the same centre point. It is shifted by (600-100)/2 = 250, minus
                // the slider padding. The halving is integer division before the float
                // subtraction.
                mViewBinding.zoomLayout.translationX =
                        (mViewBinding.zoomLayout.measuredWidth - mViewBinding.zoomLayout.measuredHeight) / 2 - resources.getDimension(R.dimen.magnifier_control_panel_zoom_slider_horiz_padding)
            }

            -90 -> {
                zoomParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                zoomParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                zoomParams.bottomMargin = 0

                // Mirror image of the 90 case: the shift and the padding term both change sign.
                mViewBinding.zoomLayout.translationX =
                        -((mViewBinding.zoomLayout.measuredWidth - mViewBinding.zoomLayout.measuredHeight) / 2).toFloat() + resources.getDimension(R.dimen.magnifier_control_panel_zoom_slider_horiz_padding)
            }

            0 -> {
                zoomParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                // Upright: anchored by bottom margin, with the translation reset so an offset from
                // an earlier rotation does not linger.
                zoomParams.bottomMargin = resources.getDimension(R.dimen.magnifier_zoom_margin).toInt()
                zoomParams.topMargin = 0

                mViewBinding.zoomLayout.translationX = 0f
            }
        }

        // Reassigning the params requests a new layout, and the rotation is applied after the
        // constraints are set.
        mViewBinding.zoomLayout.layoutParams = zoomParams
        mViewBinding.zoomLayout.rotation = screenRotation.toFloat()
    }

    /* package */ fun layoutRotatedPanels() {
        //PanelLayout params
        val panelParams = mViewBinding.panelLayout.layoutParams as ConstraintLayout.LayoutParams
        // Unlike layoutRotatedPanel, this has no tablet check and no padding term. Only
        // exposureLayout is measured here, so panelLayout's translation uses whatever size it last
        // measured.
        val exposureParams = mViewBinding.exposureLayout.layoutParams as ConstraintLayout.LayoutParams
        panelParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        panelParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        exposureParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        exposureParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

        mViewBinding.exposureLayout.measure(0, 0)
        //ExposureLayout params
        exposureParams.topToBottom = mViewBinding.filterLayout.id

        when (screenRotation) {
            90 -> {
                panelParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                panelParams.startToStart = ConstraintLayout.LayoutParams.UNSET
                panelParams.bottomMargin = 0
                exposureParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                exposureParams.startToStart = ConstraintLayout.LayoutParams.UNSET
                exposureParams.bottomMargin = 0

                // Same centre-pivot shift as the zoom layout: half the width-height difference
                // moves the rotated edge back into place, for example (400-80)/2 = 160.
                mViewBinding.panelLayout.translationX = ((mViewBinding.panelLayout.measuredWidth - mViewBinding.panelLayout.measuredHeight) / 2).toFloat()
                mViewBinding.exposureLayout.translationX = ((mViewBinding.exposureLayout.measuredWidth - mViewBinding.exposureLayout.measuredHeight) / 2).toFloat()
            }

            -90 -> {
                panelParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                panelParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                panelParams.bottomMargin = 0
                exposureParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                exposureParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                exposureParams.bottomMargin = 0

                mViewBinding.panelLayout.translationX = -((mViewBinding.panelLayout.measuredWidth - mViewBinding.panelLayout.measuredHeight) / 2).toFloat()
                mViewBinding.exposureLayout.translationX = -((mViewBinding.exposureLayout.measuredWidth - mViewBinding.exposureLayout.measuredHeight) / 2).toFloat()
            }

            0 -> {
                panelParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                panelParams.topToBottom = mViewBinding.filterLayout.id
                // Upright: both layouts use the content padding as bottom margin and drop any
                // earlier translation.
                panelParams.bottomMargin = resources.getDimension(R.dimen.magnifier_content_padding).toInt()
                panelParams.topMargin = 0
                exposureParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                exposureParams.bottomMargin = resources.getDimension(R.dimen.magnifier_content_padding).toInt()
                exposureParams.topMargin = 0
                mViewBinding.panelLayout.translationX = 0f
                mViewBinding.exposureLayout.translationX = 0f
            }
        }

        mViewBinding.panelLayout.layoutParams = panelParams
        mViewBinding.panelLayout.rotation = screenRotation.toFloat()

        mViewBinding.exposureLayout.layoutParams = exposureParams
        mViewBinding.exposureLayout.rotation = screenRotation.toFloat()
    }

    override fun getPreviewToastHandler(): Handler? {
        // The main-looper handler from init, never null after construction.
        return uiHandler
    }

    fun setPreviewState(state: Int) {
        // Removing first means each call restarts the 3000 ms countdown. Calls at 0 s and 2 s hide
        // at 5 s. The early return below comes after this removal, so a state-0 call while
        // expanded leaves no auto-hide scheduled.
        uiHandler!!.removeCallbacks(autoHideTask)

        if (panelState == PanelState.EXPANDED) {
            if (state == 0) {
                // State 0 is ignored while the settings panel is expanded
                return
            }
        }

        when (state) {
            // State 0 hides the flash overlay and shows panelLayout only when the expandable
            // slider's progress is above 0.
            0 -> {
                mViewBinding.exposureLayout.visibility = INVISIBLE
                mViewBinding.panelLayout.visibility = if (mViewBinding.expandableSlider.progress <= 0) INVISIBLE else VISIBLE
            }

            1 -> {
                mViewBinding.panelLayout.visibility = INVISIBLE
                var text = resources.getString(R.string.flash)
                // The overlay text follows the torch selection: unselected reads "off" and
                // selected reads "on".
                text += " " + resources.getString(if (!mViewBinding.galleryIcon.isSelected) R.string.off else R.string.on)
                mViewBinding.exposureText.text = text
                mViewBinding.exposureLayout.visibility = VISIBLE
            }

            // State 2 and any other value both hide zoomLayout and show bottomLayout. They differ
            // only in the title string.
            2 -> {
                mViewBinding.zoomLayout.visibility = INVISIBLE
                val modeName = resources.getString(R.string.color_mode)
                mViewBinding.titleText.text = modeName
                mViewBinding.bottomLayout.visibility = VISIBLE
            }

            else -> {
                mViewBinding.zoomLayout.visibility = INVISIBLE
                val modeName = resources.getString(R.string.mag_mode)
                mViewBinding.titleText.text = modeName
                mViewBinding.bottomLayout.visibility = VISIBLE
            }
        }

        uiHandler!!.postDelayed(autoHideTask, 3000)
    }

    /* package */ fun stepZoomFine(isRight: Boolean) {
        // Returns quietly until the presenter reports it is initialised. stepCount is 11001 minus
        // the camera zoom ratio, so a ratio of 1000 gives 10001.
        if (!(mPresenter as PreviewModePresenter).checkInitialized("zoom step")) return
        mViewBinding.expandableSlider.stepCount = 11001 - mSettingUpdater.camera.getZoomRatio()

        // A fine step is 100 units clamped to 0..10000, so 9950 plus 100 gives 10000. Unlike the
        // coarse step, no large-tick event is posted.
        mViewBinding.expandableSlider.progress = if (isRight) {
            (mViewBinding.expandableSlider.progress + 100).coerceAtMost(10000)
        } else {
            (mViewBinding.expandableSlider.progress - 100).coerceAtLeast(0)
        }

        (mPresenter as PreviewModePresenter).sendCollapseSaLog()
    }

    /* package */ fun stepZoomCoarse(isRight: Boolean) {
        if (!(mPresenter as PreviewModePresenter).checkInitialized("zoom step")) return
        // stepCount uses 6001 here. A coarse step is 1000 units with the same clamp, so 500 minus
        // 1000 gives 0.
        mViewBinding.expandableSlider.stepCount = 6001 - mSettingUpdater.camera.getZoomRatio()

        mViewBinding.expandableSlider.progress = if (isRight) {
            (mViewBinding.expandableSlider.progress + 1000).coerceAtMost(10000)
        } else {
            (mViewBinding.expandableSlider.progress - 1000).coerceAtLeast(0)
        }

        val magnifier = callback as Magnifier
        magnifier.launchManager.post(MagnifierEvent.ZOOM_SLIDER_LARGE_TICK)
        (mPresenter as PreviewModePresenter).sendCollapseSaLog()
    }

    /**
     * The back key bypasses super and reports handled only while filterMenu is visible. The volume
     * keys always report handled, even when the zoom step returned early.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var result = false

        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                result = mViewBinding.filterMenu.visibility == VISIBLE
                return result
            }

            KeyEvent.KEYCODE_VOLUME_UP -> {
                stepZoomFine(true)
                return true
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                stepZoomFine(false)
                return true
            }
        }

        result = super.onKeyDown(keyCode, event)
        return result
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        var result = false

        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // The result is read before setExpanded(false) sets filterMenu INVISIBLE. Back
                // always collapses the panel and logs "0009" whether or not the menu was showing.
                result = mViewBinding.filterMenu.visibility == VISIBLE
                setExpanded(false)
                SALogUtil.sendScreenEvent("0009")
            }

            else -> {
                result = super.onKeyUp(keyCode, event)
            }
        }

        return result
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While expanded, gestures go to the presenter's detector first. An unhandled ACTION_UP
        // either clears the presenter's active flag, swallowing that one tap, or collapses the
        // panel.
        if (panelState == PanelState.EXPANDED) {
            val pipPresenter = (mPresenter as PreviewModePresenter)
            if (!pipPresenter.gestureDetector.onTouchEvent(event)) {
                if (event.action == MotionEvent.ACTION_UP) {
                    if (pipPresenter.active) {
                        pipPresenter.active = false
                    } else {
                        SALogUtil.sendScreenEvent("0009")
                        (pipPresenter.view as PreviewModeView).setExpanded(false)
                    }
                }
            }

            // Consume all touches while the panel is expanded
            return true
        }

        // Collapsed panels fall back to FrameLayout's default handling.
        return super.onTouchEvent(event)
    }

    override fun setColorMode(mode: Int) {
        mViewBinding.filterMenu.setColorMode(mode)
    }

    override fun setTorchMode(mode: Int) {
        // Mode 1 selects the torch and any other value clears it. Unlike toggleTorch, this skips
        // the camera-state check and does not write TORCH_MODE.
        mViewBinding.galleryIcon.isSelected = (mode == 1)
        mSettingUpdater.setTorch(mViewBinding.galleryIcon.isSelected)
    }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Clears only the container's own animation, then shares one AlphaAnimation across all
         * items. The fade-out sets fillAfter, so items stay transparent without any change to
         * their visibility, while the fade-in ends at full alpha. An empty list starts nothing.
         */
        @JvmStatic
        /* package */ fun animateViews(view: PreviewModeView, show: Boolean, items: List<View>) {
            view.clearAnimation()
            val res = view.resources
            val animation = if (show) {
                val duration = res.getInteger(R.integer.magnifier_preview_panel_fade_duration)
                val anim: Animation = AlphaAnimation(0.0f, 1.0f)
                anim.duration = duration.toLong()
                anim
            } else {
                val duration = res.getInteger(R.integer.magnifier_preview_panel_fade_duration)
                val anim: Animation = AlphaAnimation(1.0f, 0.0f)
                anim.duration = duration.toLong()
                anim.fillAfter = true
                anim
            }

            for (item in items) {
                item.startAnimation(animation)
            }
        }

        /**
         * Applies the extension to each view in order; an empty list does nothing.
         */
        @JvmStatic
        /* package */ fun clearAccessibilityFocus(views: List<View>) {
            for (view in views) {
                view.semClearAccessibilityFocus()
            }
        }
    }

    init {
        callback = context as MagnifierContext
        panelState = PanelState.COLLAPSED

        val inflater = LayoutInflater.from(getContext())

        // Attaching to this view makes the inflated panel its child, so every binding field refers
        // to views inside this layout.
        mViewBinding = ControlPanelBinding.inflate(inflater, this, true)

        val mainLooper = Looper.getMainLooper()
        uiHandler = Handler(mainLooper)

        // Set once here; toggleTorch does not update this description.
        val flashDescription = resources.getString(R.string.flash) + " " + resources.getString(R.string.on)
        mViewBinding.galleryIcon.setContentDescription(flashDescription)

        // The shared listener classes choose their behaviour by index: 0 to 8 for clicks and 0/1
        // for the long-click and touch listeners on the two mode icons. The divider gets a click
        // listener that consumes taps.
        mViewBinding.settingsIcon.setOnClickListener(PreviewClickListener(this, 4))
        mViewBinding.galleryIcon.setOnClickListener(PreviewClickListener(this, 0))
        mViewBinding.shutterIcon.setOnClickListener(PreviewClickListener(this, 1))
        mViewBinding.divider.setOnClickListener(PreviewEmptyClickListener())

        val delay = 1L
        // Both hide tasks run on the main looper about 1 ms later. When the view is built on the
        // main thread, that is after this constructor has returned and the listeners are in place.
        uiHandler!!.postDelayed(autoHideTask, delay)

        val hideTask = PreviewHideRunnable(this, 1)
        uiHandler!!.postDelayed(hideTask, delay)

        mViewBinding.modeIcon4.setOnClickListener(PreviewClickListener(this, 2))
        mViewBinding.modeIcon3.setOnClickListener(PreviewClickListener(this, 3))

        mViewBinding.modeIcon4.setOnLongClickListener(PreviewLongClickListener(this, 0))
        mViewBinding.modeIcon3.setOnLongClickListener(PreviewLongClickListener(this, 1))

        mViewBinding.modeIcon4.setOnTouchListener(PreviewTouchListener(this, 0))
        mViewBinding.modeIcon3.setOnTouchListener(PreviewTouchListener(this, 1))

        mViewBinding.gridIcon.setOnClickListener(PreviewClickListener(this, 5))
        mViewBinding.flashIcon.setOnClickListener(PreviewClickListener(this, 6))
        mViewBinding.filterIcon.setOnClickListener(PreviewClickListener(this, 7))
        mViewBinding.timerIcon.setOnClickListener(PreviewClickListener(this, 8))

        // Only tablets get a floating view. Touches on menuLayout are passed to
        // FloatingViewTouchListener together with that presenter.
        if (DeviceFlags.isTablet) {
            floatingPresenter = FloatingPresenter(mViewBinding.floatingView)
            mViewBinding.menuLayout.setOnTouchListener(FloatingViewTouchListener(floatingPresenter, mViewBinding.floatingView))
        }
    }
}
