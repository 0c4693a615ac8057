/*
 * Runs the magnifier's live-preview screen: it inflates the preview layout, wires its buttons,
 * keys and touches, and turns them into zoom, torch, slider and panel changes. Most actions go
 * through mSettingUpdater or the host Magnifier activity, and many also send an analytics event
 * through SaLogHelper. previewState tracks whether the bottom panel is expanded. setExpanded
 * switches that state and shows or hides the zoom controls. onTouchEvent, onKeyUp and the gesture
 * detector read previewState to decide whether a tap collapses the panel. Status messages stay on
 * screen through previewToastHandler, and each updateStatusText call restarts a 3000 ms timer.
 */
package com.sec.android.app.magnifier

import A2.SaLogHelper
import B2.NoOpClickListener
import B2.PanelState
import B2.PendingTouchTask
import B2.PreviewAnimatorListener
import B2.PreviewAnimatorUpdateListener
import B2.PreviewClickListener
import B2.PreviewGestureListener
import B2.PreviewKeyHandler
import B2.PreviewLongClickListener
import B2.PreviewRunnable
import B2.PreviewTouchListener
import B2.SettingKey
import B2.SettingUpdater
import D2.MagnifierPreviewBinding
import J2.CameraState
import J2.FeedbackType
import J2.MagnifierHost
import K2.PreviewViewCallback
import M2.PreviewController
import N2.LogUtil
import N2.Logger
import O2.FadeConfig
import O2.SaLogUtil
import O2.UiUtil
import W1.SaLogEvent
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import u0.d_2
import kotlin.math.max
import kotlin.math.min

/**
 * The context passed in must be both a MagnifierHost and a Magnifier activity, because the
 * constructor and several methods cast it to each type. A Context that is neither fails with
 * ClassCastException during construction.
 */
class PreviewModeView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), PreviewController,
    PreviewKeyHandler, PreviewViewCallback {
    val logger = Logger("PreviewModeView")
    val magnifierHost: MagnifierHost = context as MagnifierHost
    /**
     * The only writer in this class is setExpanded. onTouchEvent reads it to decide whether to
     * consume every touch.
     */
    var previewState = PanelState.COLLAPSED
    val viewBinding: MagnifierPreviewBinding
    /**
     * Cancelled on ACTION_DOWN in dispatchTouchEvent. The removal uses the view's attached
     * handler, not previewToastHandler or zoomHandler.
     */
    var autoHideTask: PendingTouchTask? = null
    /**
     * When set, the next ACTION_UP in expanded mode is swallowed without collapsing the panel, and
     * the flag is then cleared.
     */
    var pendingTouchUp = false
    lateinit var mSettingUpdater: SettingUpdater
    /**
     * Used in toggleTorch as the upper battery level, inclusive, at which a torch warning toast
     * appears.
     */
    val zoomLimit = 15
    /**
     * Used in toggleTorch: battery levels from zoomThreshold + 1 up to zoomLimit pick one toast
     * text, and lower levels pick the other.
     */
    val zoomThreshold = 5
    var orientation = 0
    val activePointerId: Int = -1
    /**
     * Only read when the panel collapses: 0 shows the zoom icon on zoomButton, and any other value
     * keeps the collapse icon.
     */
    var iconMode = 0
    /**
     * Posted once from init and reposted with a 3000 ms delay by every updateStatusText call.
     */
    val statusRunnable = PreviewRunnable(this, 0)
    val gestureDetector: GestureDetector
    val previewToastHandler: Handler
    lateinit var zoomHandler: Handler
        private set

    /**
     * The binding is inflated and attached to this view before any listener is set, because every
     * setter below goes through viewBinding. Each listener class gets an integer index; the same
     * class is reused with different indices for different buttons.
     */
    init {
        val zoomRunnable = PreviewRunnable(this, 1)
        val gestureListener = PreviewGestureListener(this, 0)
        gestureDetector = GestureDetector(magnifierHost as Magnifier, gestureListener)
        val inflater = LayoutInflater.from(getContext())
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.magnifier_preview, this, true)
        viewBinding.autoFocusView.setAutoFocusTrigger(this)
        previewToastHandler = Handler(Looper.getMainLooper())
        viewBinding.torchButton.contentDescription =
            getResources().getString(R.string.label_torch) + " " + getResources().getString(R.string.desc_off)
        viewBinding.zoomButton.setOnClickListener(PreviewClickListener(this, 3))
        viewBinding.torchButton.setOnClickListener(PreviewClickListener(this, 8))
        viewBinding.optionButton.setOnClickListener(PreviewClickListener(this, 0))
        viewBinding.bottomPanel.setOnClickListener(NoOpClickListener())
        // Both runnables are posted with a 1 ms delay, so they run on the main looper after
        // construction has returned.
        previewToastHandler.postDelayed(statusRunnable, 1L)
        previewToastHandler.postDelayed(zoomRunnable, 1L)
        zoomHandler = Handler(Looper.getMainLooper())
        viewBinding.zoomInButton.setOnClickListener(PreviewClickListener(this, 1))
        viewBinding.zoomOutButton.setOnClickListener(PreviewClickListener(this, 2))
        viewBinding.zoomInButton.setOnLongClickListener(PreviewLongClickListener(this, 0))
        viewBinding.zoomOutButton.setOnLongClickListener(PreviewLongClickListener(this, 1))
        viewBinding.zoomInButton.setOnTouchListener(PreviewTouchListener(this, 0))
        viewBinding.zoomOutButton.setOnTouchListener(PreviewTouchListener(this, 1))
        viewBinding.primaryIncreaseButton.setOnClickListener(PreviewClickListener(this, 4))
        viewBinding.primaryDecreaseButton.setOnClickListener(PreviewClickListener(this, 5))
        viewBinding.secondaryIncreaseButton.setOnClickListener(PreviewClickListener(this, 6))
        viewBinding.secondaryDecreaseButton.setOnClickListener(PreviewClickListener(this, 7))
    }

    /**
     * Visibility 4 is INVISIBLE and 0 is VISIBLE. Expanding therefore hides the zoom slider, its
     * +/- buttons and its labels, and collapsing shows them again. Both branches animate
     * bottomPanel from its current pixel height to a dimension resource over 200 ms. Each branch
     * also logs its own event id: 0007 for expand and 0008 for collapse.
     */
    fun setExpanded(expanded: Boolean) {
        val visibility = if (expanded) 4 else 0
        viewBinding.zoomSlider.visibility = visibility
        viewBinding.zoomInButton.visibility = visibility
        viewBinding.zoomOutButton.visibility = visibility
        viewBinding.zoomStartLabel.visibility = visibility
        viewBinding.zoomEndLabel.visibility = visibility
        if (expanded) {
            val logEntry =
                SaLogHelper.buildEvent("sendSALog screenID = ", SaLogUtil.screenId, ", eventId = 0007", "SALogUtil")
            SaLogHelper.send(SaLogEvent(1), SaLogUtil.screenId, "0007", logEntry)
            val valueAnimator = ValueAnimator.ofInt(
                viewBinding.bottomPanel.height,
                getResources().getDimension(R.dimen.preview_bottom_expanded_height).toInt()
            ).setDuration(200L)
            valueAnimator.addUpdateListener(PreviewAnimatorUpdateListener(this, 0))
            val animatorSet = AnimatorSet()
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.play(valueAnimator)
            animatorSet.start()
            animatorSet.addListener(PreviewAnimatorListener(this, 0))
            // In the expanded state the brightness/contrast and filter views fade in. The collapse
            // branch hides them directly, with no animation.
            UiUtil.fadeIn(viewBinding.briConPort, FadeConfig())
            UiUtil.fadeIn(viewBinding.filterManager, FadeConfig())
            previewState = PanelState.EXPANDED
            viewBinding.autoFocusView.reset()
            viewBinding.zoomButton.contentDescription =
                getResources().getString(R.string.label_zoom) + " " + getResources().getString(
                    R.string.desc_button
                )
            viewBinding.zoomButton.setImageResource(R.drawable.magnifier_collapse)
            viewBinding.zoomLevelView.visibility = 4
            viewBinding.statusLayout.visibility = 4
        } else {
            val logEntry =
                SaLogHelper.buildEvent("sendSALog screenID = ", SaLogUtil.screenId, ", eventId = 0008", "SALogUtil")
            SaLogHelper.send(SaLogEvent(1), SaLogUtil.screenId, "0008", logEntry)
            val valueAnimator = ValueAnimator.ofInt(
                viewBinding.bottomPanel.height,
                getResources().getDimension(R.dimen.preview_bottom_collapsed_height).toInt()
            ).setDuration(200L)
            valueAnimator.addUpdateListener(PreviewAnimatorUpdateListener(this, 1))
            val animatorSet = AnimatorSet()
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.play(valueAnimator)
            animatorSet.start()
            // briConPort uses GONE and gives up its layout space, while filterManager stays
            // INVISIBLE and keeps its space. onKeyDown and onKeyUp test filterManager's
            // visibility.
            viewBinding.briConPort.visibility = View.GONE
            viewBinding.filterManager.visibility = View.INVISIBLE
            viewBinding.bottomPanel.visibility = View.VISIBLE
            viewBinding.messageLayout.visibility = 4
            previewState = PanelState.COLLAPSED
            viewBinding.zoomButton.contentDescription =
                getResources().getString(R.string.label_zoom) + " " + getResources().getString(R.string.desc_off)
            viewBinding.zoomButton.setImageResource(
                if (iconMode == 0) R.drawable.magnifier_zoom else R.drawable.magnifier_collapse
            )
        }
    }

    /**
     * A true argument raises the primary slider's progress by 10, and false lowers it by 10. Each
     * step plays the large zoom tick feedback.
     */
    fun stepPrimarySlider(down: Boolean) {
        viewBinding.primarySlider.setProgress(
            if (down) viewBinding.primarySlider.getProgress() + 10 else viewBinding.primarySlider.getProgress() - 10
        )
        val magnifier: Magnifier = magnifierHost as Magnifier
        magnifier.feedbackPlayer.play(FeedbackType.ZOOM_SLIDER_LARGE_TICK)
    }

    /**
     * Same as stepPrimarySlider, applied to the secondary slider.
     */
    fun stepSecondarySlider(down: Boolean) {
        viewBinding.secondarySlider.setProgress(
            if (down) viewBinding.secondarySlider.getProgress() + 10 else viewBinding.secondarySlider.getProgress() - 10
        )
        val magnifier: Magnifier = magnifierHost as Magnifier
        magnifier.feedbackPlayer.play(FeedbackType.ZOOM_SLIDER_LARGE_TICK)
    }

    fun checkUpdaterReady(action: String): Boolean {
        // mSettingUpdater is lateinit; callers use this to bail out before touching it. action is
        // a prefix joined without a separator.
        if (!::mSettingUpdater.isInitialized) {
            LogUtil.print(logger, action + "returned as updater is not initialized")
            return false
        }
        return true
    }

    /**
     * Passing null to removeCallbacksAndMessages clears every pending callback and message on the
     * focus handler. This stops queued focus work before autoFocusView is reset.
     */
    fun resetPreview() {
        viewBinding.torchButton.setSelected(false)
        viewBinding.autoFocusView.focusHandler.removeCallbacksAndMessages(null as Any?)
        viewBinding.autoFocusView.reset()
    }

    /**
     * Action 0 is ACTION_DOWN. The event is always passed on to the FrameLayout dispatch, whatever
     * happens to the task.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.getAction() == 0 && activePointerId != -1) {
            if (autoHideTask !== null) {
                handler.removeCallbacks(autoHideTask as Runnable)
            }
            autoHideTask = null
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Only mode 1 selects the torch, and any other value turns it off. mSettingUpdater must
     * already be initialized, or the lateinit access throws.
     */
    fun setTorchMode(mode: Int) {
        viewBinding.torchButton.setSelected(mode == 1)
        mSettingUpdater.applyTorch(viewBinding.torchButton.isSelected())
    }

    fun setColorMode(mode: Int) {
        viewBinding.filterManager.setColorMode(mode)
    }

    /**
     * The analytics event 0006 records the torch state before the toggle. Nothing changes unless
     * the camera controller is PREVIEWING. The battery flag decides only whether the new state is
     * saved as TORCH_MODE, and applyTorch runs either way.
     */
    fun toggleTorch(battery: Boolean) {
        SaLogUtil.sendLog(
            "0006",
            if (viewBinding.torchButton.isSelected()) 1L else 0L,
            if (viewBinding.torchButton.isSelected()) "On" else "Off"
        )
        val magnifier: Magnifier = magnifierHost as Magnifier
        if (magnifier.cameraController!!.state == CameraState.PREVIEWING) {
            viewBinding.torchButton.isSelected = !viewBinding.torchButton.isSelected()
            if (battery) mSettingUpdater.settingStore.putValue(
                SettingKey.TORCH_MODE,
                if (viewBinding.torchButton.isSelected()) 1 else 0
            )
            if (viewBinding.torchButton.isSelected()) {
                // Example: at battery level 10, 6 <= 10 <= 15 holds, so the overexposure text is
                // shown. At level 4 the range check fails, so the adjust/resize text is shown.
                // Above 15 no toast appears.
                if (UiUtil.getBatteryLevel(magnifier) <= zoomLimit) {
                    val zoom_before = zoomThreshold + 1
                    val zoom_after = UiUtil.getBatteryLevel(magnifier)
                    Toast.makeText(
                        magnifier, magnifier.getResources()
                            .getString(if ((zoom_before <= zoom_after && zoom_after <= zoomLimit)) R.string.toast_torch_overexposure_zoom_none else R.string.toast_torch_amount_adjust_resize),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            mSettingUpdater.applyTorch(viewBinding.torchButton.isSelected())
        }
    }

    /**
     * Places hintView for the current orientation, using only the values -90, 0 and 90; any other
     * value keeps the reset layout params. Measuring with 0, 0 uses unspecified specs, so the
     * measured width and height are the view's natural size.
     */
    fun updateRotation() {
        val layoutParams = viewBinding.hintView.getLayoutParams() as d_2
        layoutParams.q = 0
        layoutParams.s = 0
        layoutParams.j = viewBinding.briConPort.getId()
        viewBinding.hintView.measure(0, 0)
        when (orientation) {
            -90 -> {
                layoutParams.h = 0
                layoutParams.s = -1
                layoutParams.bottomMargin = 0
                // A view rotated by 90 degrees about its centre shifts its visible edge by (width
                // - height) / 2. Example: with a 300 x 100 hint, the view moves 100 px left before
                // the padding is added back. The +90 case mirrors this with the signs flipped.
                viewBinding.hintView.setTranslationX(
                    (-((viewBinding.hintView.measuredWidth - viewBinding.hintView.measuredHeight) / 2)).toFloat()
                            + getResources().getDimension(R.dimen.magnifier_readability_padding)
                )
            }

            0 -> {
                layoutParams.h = -1
                layoutParams.bottomMargin = getResources().getDimension(R.dimen.magnifier_readability_bottom_margin)
                    .toInt()
                layoutParams.topMargin = 0
                viewBinding.hintView.setTranslationX(0f)
            }

            90 -> {
                layoutParams.h = 0
                layoutParams.q = -1
                layoutParams.bottomMargin = 0
                viewBinding.hintView.setTranslationX(
                    ((viewBinding.hintView.measuredWidth - viewBinding.hintView.measuredHeight) / 2).toFloat()
                            - getResources().getDimension(R.dimen.magnifier_readability_padding)
                )
            }
        }
        viewBinding.hintView.setLayoutParams(layoutParams)
        viewBinding.hintView.setRotation(this.orientation.toFloat())
    }

    /**
     * Clearing statusRunnable first and reposting it at the end means every call restarts the 3000
     * ms timer instead of stacking runnables. Status 0 clears the status line, 1 shows the torch
     * state, 2 shows the torch-off message, and any other value shows the low disk space message.
     */
    fun updateStatusText(status: Int) {
        previewToastHandler.removeCallbacks(statusRunnable)
        when (status) {
            0 -> {
                viewBinding.statusLayout.visibility = 4
                // The zoom level readout comes back only when the zoom slider is above its minimum
                // of 0.
                viewBinding.zoomLevelView.visibility =
                    if (viewBinding.zoomSlider.progress > 0) 0 else 4
            }

            1 -> {
                viewBinding.zoomLevelView.visibility = 4
                val torchLabel = getResources().getString(R.string.label_torch)
                val sb =
                    StringBuilder(torchLabel).append(" ").append(
                        getResources().getString(
                            if (viewBinding.torchButton.isSelected()) R.string.desc_button else R.string.desc_off
                        )
                    )
                viewBinding.statusText.setText(sb.toString())
                viewBinding.statusLayout.visibility = 0
            }

            2 -> {
                viewBinding.hintView.visibility = 4
                viewBinding.messageText.text = getResources().getString(R.string.mag_torch_off_message)
                viewBinding.messageLayout.visibility = 0
            }

            else -> {
                viewBinding.hintView.visibility = 4
                viewBinding.messageText.text = getResources().getString(R.string.label_low_disk_space)
                viewBinding.messageLayout.visibility = 0
            }
        }
        previewToastHandler.postDelayed(statusRunnable, 3000L)
    }

    /**
     * Does nothing unless the zoom slider is VISIBLE, which means only while the panel is
     * collapsed. A negative distance lowers progress by amount with a floor of 0, and any other
     * distance raises it with a cap of 10000. Example: progress 9950 with amount 200 goes to
     * 10000.
     */
    fun scrollZoom(amount: Int, distance: Float) {
        if (viewBinding.zoomSlider.visibility != 0) return
        if (distance < 0f) {
            viewBinding.zoomSlider.setProgress(
                max(
                    0,
                    viewBinding.zoomSlider.progress - amount
                )
            )
        } else {
            viewBinding.zoomSlider.setProgress(
                min(
                    10000,
                    viewBinding.zoomSlider.progress + amount
                )
            )
        }
    }

    /**
     * Moves the zoom slider by 100 in the given direction, limited to 0..10000, and logs event
     * 0005. tickOffset is recomputed from the current zoom setting before the move, so it reflects
     * the latest value. Volume keys call this through onKeyDown.
     */
    fun adjustZoomFine(up: Boolean) {
        viewBinding.zoomSlider.tickOffset = 11001 - mSettingUpdater.zoomSetting.currentValue()
        viewBinding.zoomSlider.setProgress(
            if (!up) max(0, viewBinding.zoomSlider.progress - 100) else min(
                10000,
                viewBinding.zoomSlider.progress + 100
            )
        )
        val logEntry =
            SaLogHelper.buildEvent("sendSALog screenID = ", SaLogUtil.screenId, ", eventId = 0005", "SALogUtil")
        SaLogHelper.send(SaLogEvent(1), SaLogUtil.screenId, "0005", logEntry)
    }

    /**
     * Moves by 1000, clamps to 0..10000, and then rounds down to a whole thousand. The tick offset
     * here uses 6001 instead of 11001.
     */
    fun adjustZoomCoarse(up: Boolean) {
        viewBinding.zoomSlider.tickOffset = 6001 - mSettingUpdater.zoomSetting.currentValue()
        // Example: progress 3400 up gives 4400, which rounds to 4000. 3400 down gives 2400, which
        // rounds to 2000. 9500 up clamps to 10000, which is already a multiple of 1000.
        val target =
            if (!up) max(0, viewBinding.zoomSlider.progress - 1000) else min(
                10000,
                viewBinding.zoomSlider.progress + 1000
            )
        // Subtract the target's remainder so the step lands on a multiple of 1000
        viewBinding.zoomSlider.setProgress(target - target % 1000)
        val magnifier: Magnifier = magnifierHost as Magnifier
        magnifier.feedbackPlayer.play(FeedbackType.ZOOM_SLIDER_LARGE_TICK)
        val logEntry =
            SaLogHelper.buildEvent("sendSALog screenID = ", SaLogUtil.screenId, ", eventId = 0005", "SALogUtil")
        SaLogHelper.send(SaLogEvent(1), SaLogUtil.screenId, "0005", logEntry)
    }

    /**
     * Key code 4 is BACK, 24 is VOLUME_UP and 25 is VOLUME_DOWN. BACK key-down is consumed only
     * while filterManager is VISIBLE; otherwise it returns false without calling the superclass.
     * Volume keys always take a fine zoom step and are consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            4 -> return if (viewBinding.filterManager.getVisibility() == 0) true else false
            24 -> {
                adjustZoomFine(true)
                return true
            }

            25 -> {
                adjustZoomFine(false)
                return true
            }

            else -> {}
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * BACK key-up always collapses the panel and logs event 0009. The visibility is read before
     * setExpanded(false) because collapsing hides filterManager. The result therefore reflects
     * whether the filter UI was open.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            4 -> {
                val prevVisible = viewBinding.filterManager.getVisibility() == 0
                setExpanded(false)
                val logEntry =
                    SaLogHelper.buildEvent("sendSALog screenID = ", SaLogUtil.screenId, ", eventId = 0009", "SALogUtil")
                SaLogHelper.send(SaLogEvent(1), SaLogUtil.screenId, "0009", logEntry)
                return prevVisible
            }

            else -> {}
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * While expanded, this view consumes every touch. The gesture detector sees the event first,
     * and a pending flag can absorb one ACTION_UP. Otherwise, ACTION_UP (action 1) collapses the
     * panel and logs 0009. While collapsed, events go to the default FrameLayout handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (previewState === PanelState.EXPANDED) {
            if (gestureDetector.onTouchEvent(event)) {
                return true
            }
            if (event.getAction() == 1 && pendingTouchUp) {
                pendingTouchUp = false
                return true
            }
            if (event.getAction() == 1) {
                val logEntry =
                    SaLogHelper.buildEvent("sendSALog screenID = ", SaLogUtil.screenId, ", eventId = 0009", "SALogUtil")
                SaLogHelper.send(SaLogEvent(1), SaLogUtil.screenId, "0009", logEntry)
                setExpanded(false)
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    companion object {
        const val INITIAL_STATE = 0

        /**
         * A single AlphaAnimation instance is built and started on every view in the list. Fading
         * in goes from 0 to the integer resource alpha over 200 ms. Fading out goes from 1 to 0,
         * takes its duration from the same integer resource, and keeps fillAfter so the views stay
         * transparent after it ends.
         */
        fun fadeViews(view: PreviewModeView, fadeIn: Boolean, views: List<View>) {
            val alphaAnimation = if (fadeIn) {
                val targetAlpha =
                    view.resources.getInteger(R.integer.magnifier_continuous_capture_alpha)
                        .toFloat()
                AlphaAnimation(0f, targetAlpha).apply {
                    duration = 200L
                }
            } else {
                val duration =
                    view.resources.getInteger(R.integer.magnifier_continuous_capture_alpha)
                        .toLong()
                AlphaAnimation(1f, 0f).apply {
                    this.duration = duration
                    fillAfter = true
                }
            }
            // This clears the animation on the PreviewModeView passed in, not on the views in the
            // list, before they start the new one.
            view.clearAnimation()
            views.forEach { it.startAnimation(alphaAnimation) }
        }

        /**
         * Calls semClearAccessibilityFocus on each view in the list. An empty list does nothing.
         */
        fun clearFocusOnViews(views: List<View>) {
            views.forEach { it.semClearAccessibilityFocus() }
        }
    }
}
