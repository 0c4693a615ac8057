/*
 * Runs a camera magnifier screen. onCreate builds the view binding, surface manager, camera
 * controller and audio helper. On each resume the activity either stops in a restricted state, or
 * starts the camera engine, picks a preview size and wires the preview and freeze presenters to
 * their sliders. Pausing or losing top-resumed status stops the engine, abandons audio focus and
 * hides the freeze panel; regaining top-resumed status restarts the engine without rebuilding
 * presenters. The flags running, cameraActive, cameraRestricted and resumePending are shared by
 * these lifecycle callbacks, and initMagnifierActivity must run before the presenters are created
 * because it supplies previewSettings and gestureHandler.
 */
package com.sec.android.app.magnifier

import app.magnifier.listener.OrientationListener2
import app.magnifier.listener.PinchZoomListener
import app.magnifier.listener.RotationListener
import app.magnifier.binding.MainLayoutBinding
import app.camera.CameraController
import app.camera.keys.CharacteristicsHelper
import app.camera.keys.PreviewSizeConfig
import magnifier.render.MagnifierRenderer
import app.magnifier.context.MagnifierContext
import app.log.LogUtil
import app.log.Logger
import app.magnifier.preview.PreviewController
import app.magnifier.preview.SettingKey
import app.magnifier.util.FloatingViewState
import app.magnifier.util.MagnifierUtil
import app.freeze.FreezePresenter
import app.magnifier.preview2.PanelState
import app.magnifier.preview2.PreviewModePresenter
import android.content.Context
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.sec.android.app.magnifier.audio.AudioManagerImpl
import com.sec.android.app.magnifier.managers.LaunchManager
import com.sec.android.app.magnifier.ui.FloatingView
import com.sec.android.app.magnifier.view.freezemode.FreezeModeView
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView
import app.tags.SurfaceManager
import app.feature.DeviceFlags
import app.feature.FeatureLoader
import kotlin.math.abs

class Magnifier() : AppCompatActivity(), MagnifierContext {
    /**
     * Created in onCreate and set to null in onDestroy; most lifecycle methods dereference it with
     * !!, so they assume onCreate got past the permission check.
     */
    @JvmField
    var cameraController: CameraController? = null
    /**
     * Built by initMagnifierActivity; until then onTouchEvent returns false for every event.
     */
    @JvmField
    var gestureHandler: PinchZoomListener? = null
    /**
     * Replaced by a new PreviewController on every initMagnifierActivity call, so the preview
     * presenter is added to the listeners of each new instance.
     */
    @JvmField
    var previewSettings: PreviewController? = null
    @JvmField
    val logger = Logger("Magnifier")
    @JvmField
    var binding: MainLayoutBinding? = null
    /**
     * Cleared on pause and on loss of top-resumed status; nothing in this class sets it to true.
     */
    @JvmField
    var cameraActive = false
    /**
     * Set to true whenever LaunchManager reports call blocking or a camera restriction, and set to
     * false once the engine is started in onResume or on regaining top-resumed status.
     */
    @JvmField
    var cameraRestricted = false
    /**
     * Updated by the OrientationListener2 callback registered in onCreate.
     */
    @JvmField
    var lastOrientation = 0
    @JvmField
    var lastRotation = 0
    /**
     * ORed into both the decor view and the main layout flags in onStart.
     */
    val layoutHideNavigationFlag: Int = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    lateinit var orientationListener: OrientationListener2
    /**
     * Cleared whenever the activity becomes top resumed.
     */
    @JvmField
    var pendingRestart: Boolean = false
    /**
     * Set by onPostResume and cleared by the next top-resumed callback. While set, becoming top
     * resumed skips the restart, because onResume has already started the engine. On a normal
     * launch the flag is true, so the restart is skipped and the flag cleared. A later focus loss
     * and regain without a pause finds it false and restarts the engine there.
     */
    var resumePending:Boolean = true
    @JvmField
    val launchManager = LaunchManager(this)
    @JvmField
    var renderer: MagnifierRenderer? = null
    /**
     * Created in onResume; onPause checks isInitialized because the permission path creates
     * neither presenter and the restricted path creates only this one.
     */
    lateinit var previewPresenter: PreviewModePresenter
    lateinit var freezePresenter: FreezePresenter

    lateinit var surfaceManager: SurfaceManager

    /**
     * Both multi-window overloads pass the decision to LaunchManager.finishIfMultiWindow.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        launchManager.finishIfMultiWindow()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        launchManager.finishIfMultiWindow()
    }


    override fun getApplicationContext(): Context =
        super.getApplicationContext()

    /**
     * Only a screenLayout change against LaunchManager.lastConfiguration, which must be non-null,
     * triggers a recreate; other configuration changes are absorbed here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (launchManager.lastConfiguration!!.screenLayout != newConfig.screenLayout) {
            LogUtil.debug(launchManager.logger, "onConfigurationChanged : Activity Recreated due to screenLayout changed")
            launchManager.activity.recreate()
        }
    }

    /**
     * True after onCreate, an unrestricted onResume or a regain of top-resumed status; false after
     * pause, destroy or loss of top-resumed status.
     */
    @JvmField
    var running = true
    @JvmField
    var audioManager: AudioManagerImpl? = null

    /**
     * The order matters: features load first, and the early permission return leaves binding,
     * surfaceManager, cameraController and orientationListener unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.trace("Launch - onCreate", true)

        FeatureLoader.loadFeatures(this.applicationContext)

        running = true

        if (MagnifierUtil.startPermissionActivityIfNeeded(this)) return

        binding = MainLayoutBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // to get magnifierRenderer
        val cameraPreview = binding!!.surfaceView
        surfaceManager = SurfaceManager(this, cameraPreview)
        // The renderer is taken from the surface view inflated just above, so it exists only after
        // setContentView.
        renderer = cameraPreview.renderer
        binding!!.freezeModeView.visibility = View.INVISIBLE
        cameraController = CameraController(this)

        // The audio helper follows the activity lifecycle as an observer; onDestroy removes it
        // before dropping the reference.
        val impl = AudioManagerImpl(this)
        audioManager = impl
        lifecycle.addObserver(impl)

        orientationListener = OrientationListener2(this) { lastOrientation = it }
        LogUtil.trace("Launch - onCreate", false)
    }


    /**
     * Drops the audio, camera and settings references before calling super.onDestroy.
     */
    override fun onDestroy() {
        LogUtil.trace("Exit - onDestroy", true)
        running = false

        audioManager?.let {
            lifecycle.removeObserver(it)
        }
        audioManager = null
        cameraController = null
        previewSettings = null
        LogUtil.trace("Exit - onDestroy", false)

        super.onDestroy()
    }


    /**
     * Events with scan code 0 are consumed here and never reach either view. An unhandled back key
     * returns true so the down event is consumed, and onKeyUp then finishes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.scanCode == 0) return true

        return when {

            binding!!.freezeModeView.onKeyDown(keyCode, event) -> true
            binding!!.previewModeView.onKeyDown(keyCode, event) -> true
            else -> keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    /**
     * The freeze view gets the first chance, then the preview view; back finishes the activity
     * only if neither consumed the key.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return when {
            binding!!.freezeModeView.onKeyUp(keyCode, event) -> true
            binding!!.previewModeView.onKeyUp(keyCode,event) -> true
            keyCode == KeyEvent.KEYCODE_BACK -> { finish()
                false}
            else -> false
        }
    }

    /**
     * Hides the surface and stops the engine. It then collapses the preview panel, clears pending
     * freeze-view toasts, hides the freeze side and mode layouts and resets that view's zoom
     * slider to 0.
     */
    override fun onPause() {
        LogUtil.trace("Exit - onPause", true)
        running = false

        binding!!.surfaceView.visibility = View.INVISIBLE

        cameraController!!.stopEngine()
        if (::previewPresenter.isInitialized) previewPresenter.collapse()
        if (::freezePresenter.isInitialized) freezePresenter.let { presenter ->
            presenter.view.toastHandler.removeCallbacksAndMessages(null)
            (presenter.view as FreezeModeView).mViewBinding.run {
                sideLayout.visibility = View.INVISIBLE
                modeLayout.visibility = View.INVISIBLE
                zoomSlider.setProgress(0)
            }
        }

        // Disable listener and unregister
        orientationListener.disable()
        // Gives up audio focus through the helper's own AudioManager and focus request.
        audioManager!!.apply {
            audioManager.abandonAudioFocusRequest(audioFocusRequest)
        }

        cameraActive = false
        // Marks the surface as having no preview frame until the engine delivers one again.
        surfaceManager.surfaceView.setMPreviewFrameAvailable(false)
        LogUtil.trace("Exit - onPause", false)

        super.onPause()
    }

    override fun onPostResume() {
        super.onPostResume()
        LogUtil.debug(logger, "onPostResume")
        resumePending = true
    }

    /**
     * Night mode is forced before any early return, so the permission and restricted paths also
     * get the dark theme.
     */
    override fun onResume() {
        LogUtil.trace("Launch - onResume", true)

        // Force the dark theme
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)

        // super.onResume is still called on this path, since the framework requires it on every
        // return.
        if (MagnifierUtil.startPermissionActivityIfNeeded(this)) {
            super.onResume()
            return
        }

        // While blocked or restricted, the camera engine is not started and the preview presenter
        // gets no updater, so the panel's handlers return.
        if (launchManager.run { isCallBlocking() || isCameraRestricted() }) {
            LogUtil.debug(LogUtil.defaultLogger, "Camera is Restricted")
            previewPresenter = PreviewModePresenter(this, binding!!.previewModeView, previewSettings)
            binding!!.previewModeView.setPresenter(previewPresenter)
            super.onResume()
            cameraRestricted = true
            return
        }

        cameraRestricted = false
        running = true

        // The engine is started, orientation tracking enabled and the screen kept on before the
        // preview size is chosen.
        cameraController!!.startEngine()
        orientationListener.enable()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Must precede presenter creation, since the next line dereferences the previewSettings
        // this call creates.
        initMagnifierActivity()

        previewPresenter = PreviewModePresenter(this, binding!!.previewModeView, previewSettings!!)
        freezePresenter = FreezePresenter(this, binding!!.freezeModeView)
        binding!!.previewModeView.setPresenter(previewPresenter)
        binding!!.freezeModeView.setPresenter(freezePresenter)

        // Setup callbacks
        previewPresenter.apply {
            // The same default updater is given to the presenter and its view, so the sliders and
            // the presenter share one settings object.
            mSettingUpdater = defaultUpdater
            (view as PreviewModeView).apply {
                mSettingUpdater = defaultUpdater
                mViewBinding.apply {
                    // The expandable slider drives zoom, the zoom slider drives brightness and the
                    // exposure slider drives contrast; the slider names do not match the settings
                    // they change.
                    filterMenu.setOnEffectSelectListener(mPresenter)

                    expandableSlider.setProgressChangeListener(mSettingUpdater.zoomListener)
                    zoomSlider.setProgressChangeListener(mSettingUpdater.brightnessListener)
                    exposureSlider.setProgressChangeListener(mSettingUpdater.contrastListener)
                }

                // Initialize UI state from settings
                val settingController = mSettingUpdater.settings
                // The first icon resource is used only when colour mode, brightness and contrast
                // are all 0; any other value selects the second.
                val modeIcon1Res = if (settingController.getValue(SettingKey.CURRENT_COLOR_MODE) == 0 &&
                    settingController.getValue(SettingKey.BRIGHTNESS) == 0 &&
                    settingController.getValue(SettingKey.CONTRAST) == 0
                ) {
                    2131165268
                } else {
                    2131165299
                }

                mViewBinding.modeIcon1.setImageResource(modeIcon1Res)
                mViewBinding.apply {
                    // Empty tracking listeners replace any earlier ones, so touch start and stop
                    // on these sliders do nothing extra.
                    expandableSlider.setTrackingTouchListener { }
                    exposureSlider.setTrackingTouchListener { }
                    zoomSlider.setTrackingTouchListener { }
                }
                mViewBinding.run {
                    expandableSlider.setLevelVisibility(false)
                    exposureSlider.setLevelVisibility(false)
                    zoomSlider.setLevelVisibility(false)
                }

                val extendedZoomDevices = arrayListOf("b5q", "b4q")
                // Zoom tops out at 10000 when the device name contains either listed string,
                // otherwise at 6000.
                val maxZoom = if (extendedZoomDevices.any { Build.DEVICE.contains(it) }) 10000 else 6000
                // If getZoomRatio returns 1000 and maxZoom is 6000, the slider gets 6001 − 1000 =
                // 5001 steps. Its progress is set to PREVIEW_ZOOM_VALUE − 1000, so a stored 1000
                // shows as 0 and a stored 3500 as 2500.
                val zoomRange = maxZoom - defaultUpdater.camera.getZoomRatio() + 1
                // The cast is needed to read the activity's previewSettings; the brightness and
                // contrast sliders below both get 101 steps and start at their stored values.
                val magnifier = context as Magnifier

                // Configure zoom slider
                mViewBinding.expandableSlider.setRange(false,
                    2131689646, 2131689646, zoomRange,
                    magnifier.previewSettings!!.settings.getValue(SettingKey.PREVIEW_ZOOM_VALUE) - 1000)

                // Configure brightness slider
                mViewBinding.zoomSlider.setRange(true,
                    2131689505, 2131689505, 101,
                    settingController.getValue(SettingKey.BRIGHTNESS))

                // Configure contrast slider
                mViewBinding.exposureSlider.setRange(true,
                    2131689520, 2131689520, 101,
                    settingController.getValue(SettingKey.CONTRAST))

                // Reset torch mode
                settingController.setValue(SettingKey.TORCH_MODE, 0)

                // Reset brightness and contrast to defaults if near zero
                if (-5 <= mViewBinding.zoomSlider.getProgress() && mViewBinding.zoomSlider.getProgress() <= 5) {
                    // A progress from −5 to 5 snaps to 0, so 4 becomes 0 while 6 is kept.
                    mViewBinding.zoomSlider.setProgress( 0)
                }
                if (-5 <= mViewBinding.exposureSlider.getProgress() && mViewBinding.exposureSlider.getProgress() <= 5) {
                    mViewBinding.exposureSlider.setProgress( 0)
                }

                (mPresenter as PreviewModePresenter).overlayShown = (panelState == PanelState.EXPANDED)

                if (magnifier.cameraRestricted) {
                    if (mViewBinding.expandableSlider.visibility != View.VISIBLE)
                        setExpanded(false)
                }

            }
        }

        // Gives the freeze presenter this activity as its magnifier context.
        freezePresenter.apply {
            magnifier = context as MagnifierContext
        }

        // Registers the preview presenter for changes from the settings object created in this
        // resume.
        previewSettings!!.listeners.add(previewPresenter)
        LogUtil.trace("Launch - onResume", false)

        super.onResume()
    }

    /**
     * Hides the navigation bar on both the decor view and the main layout, turns off enforced
     * navigation-bar contrast and asks for a crossfade on rotation. The edited attributes are then
     * assigned back to the window so the changes take effect.
     */
    override fun onStart() {
        super.onStart()
        window.apply {
            attributes.apply {
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility or layoutHideNavigationFlag
                isNavigationBarContrastEnforced = false
                binding!!.mainLayout.systemUiVisibility =
                    binding!!.mainLayout.systemUiVisibility or layoutHideNavigationFlag
                rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE

                window.attributes = this
            }
        }
    }

    /**
     * When calls are blocking or the camera is restricted, the change is ignored apart from
     * marking the activity restricted.
     */
    override fun onTopResumedActivityChanged(isTopResumedActivity: Boolean) {
        val lm = launchManager
        if (lm.isCallBlocking() || lm.isCameraRestricted()) {
            super.onTopResumedActivityChanged(isTopResumedActivity)
            cameraRestricted = true
            return
        }

        super.onTopResumedActivityChanged(isTopResumedActivity)
        when (isTopResumedActivity) {
            true -> {
                LogUtil.debug(logger, "onTopResumedActivityChanged : Magnifier should try to open the camera again")
                pendingRestart = false

                // Restarts only when no onResume preceded this callback. It clears the frame flag,
                // starts the engine, rebuilds the preview size, settings and gesture handler, and
                // registers the presenter with the new settings.
                if (!resumePending) {
                    running = true
                    cameraRestricted = false
                    surfaceManager.surfaceView.setMPreviewFrameAvailable(false)
                    cameraController!!.startEngine()
                    LogUtil.verbose(logger, "resumeMagnifier()")
                    initMagnifierActivity()
                    previewSettings!!.listeners.add(previewPresenter)
                }
                resumePending = false
            }
            // Repeats onPause's teardown, but leaves the orientation listener enabled and the
            // preview frame flag unchanged.
            false -> {

                running = false
                cameraActive = false

                binding!!.surfaceView.visibility = View.INVISIBLE

                cameraController!!.stopEngine()
                audioManager!!.apply {
                    audioManager.abandonAudioFocusRequest(audioFocusRequest)
                }
                freezePresenter.view.toastHandler.removeCallbacksAndMessages(null)
                (freezePresenter.view as FreezeModeView).mViewBinding.run {
                    sideLayout.visibility = View.INVISIBLE
                    modeLayout.visibility = View.INVISIBLE
                    zoomSlider.setProgress(0)
                }

                previewPresenter.collapse()
            }
        }
    }

    /**
     * ACTION_DOWN clears the scaling flag. A single-pointer move skips the scale detector and
     * reuses the last flag; every other event is fed to it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        LogUtil.verbose(logger, "onTouchEvent:  ")
        gestureHandler?.let {
            if (event.action == MotionEvent.ACTION_DOWN) {
                it.isScaling = false
            }
            val scaling = if (event.action == MotionEvent.ACTION_MOVE && event.pointerCount < 2) {
                it.isScaling
            } else {
                it.scaleDetector.onTouchEvent(event)
                it.isScaling
            }
            // Because of short-circuiting, the gesture detector sees the event only when no
            // scaling is under way.
            if (scaling || it.scaleDetector.isInProgress || it.gestureDetector.onTouchEvent(event)) {
                return true
            }
        }
        return false
    }


    /**
     * Each interaction pushes back LaunchManager's delayed message unless paused; with
     * stopDelaySeconds of 60 it is reposted 60000 ms later.
     */
    override fun onUserInteraction() {
        with(launchManager) {
            val msg = messageWhat
            if (!paused) handler.removeMessages(msg)
            if (!paused) handler.sendEmptyMessageDelayed(msg, stopDelaySeconds * 1000L)
        }
        super.onUserInteraction()
    }

    /**
     * Picks the preview size closest to the screen's short side among sizes offered in both
     * YUV_420_888 and PRIVATE formats. It then stores that size and rebuilds the settings
     * controller and gesture handler around it.
     */
    fun initMagnifierActivity() {
        LogUtil.debug(logger, "initMagnifierActivity()")

        val metrics = windowManager.currentWindowMetrics
        val screenSize = Size(
            metrics.bounds.width(),
            metrics.bounds.height()
        )

        val currentSurfaceManager = surfaceManager
        val characteristicsCache = cameraController!!.characteristicsCache
        val characteristics = characteristicsCache.characteristics as CameraCharacteristics
        val privateConfigs =
            CharacteristicsHelper.get(characteristics, CharacteristicsHelper.PRIVATE_STREAM_CONFIGS) as IntArray?
        val privateSizes = ArrayList<Size>()
        val yuvConfigs =
            CharacteristicsHelper.get(characteristics, CharacteristicsHelper.YUV_STREAM_CONFIGS) as IntArray?
        val yuvSizes = ArrayList<Size>()

        // Stream configurations are stored as (format, width, height, direction) entries
        var i = 0
        // Walks the entries in strides of 4 and keeps width and height for YUV_420_888; an entry
        // of YUV_420_888, 1920, 1080 adds 1920x1080. The !! requires the characteristic to be
        // present.
        while (i < yuvConfigs!!.size) {
            if (yuvConfigs[i] == ImageFormat.YUV_420_888) {
                yuvSizes.add(Size(yuvConfigs[i + 1], yuvConfigs[i + 2]))
            }
            i += 4
        }
        var j = 0
        while (j < privateConfigs!!.size) {
            if (privateConfigs[j] == ImageFormat.PRIVATE) {
                privateSizes.add(Size(privateConfigs[j + 1], privateConfigs[j + 2]))
            }
            j += 4
        }

        // Keep only the sizes supported by both formats
        val finalSizes = ArrayList<Size>()
        // Keeps the PRIVATE sizes that also appear among the YUV sizes, in PRIVATE order.
        for (size in privateSizes) {
            if (yuvSizes.contains(size)) {
                finalSizes.add(size)
            }
        }
        LogUtil.verbose(
            characteristicsCache.logger,
            "Final Size List : " + finalSizes.joinToString(",") { "${it.width}x${it.height}" }
        )

        // shortSide is the smaller screen dimension, falling back to the height if that value is
        // not positive.
        var shortSide = screenSize.height
        if (shortSide > screenSize.width) {
            shortSide = screenSize.width
        }
        if (shortSide <= 0) {
            shortSide = screenSize.height
        }
        val longSide: Double
        val otherSide: Int
        if (screenSize.width > screenSize.height) {
            longSide = screenSize.width.toDouble()
            otherSide = screenSize.height
        } else {
            longSide = screenSize.height.toDouble()
            otherSide = screenSize.width
        }
        // A 2400x1080 window gives 2400 / 1080 ≈ 2.222.
        val targetRatio = longSide / otherSide
        LogUtil.notice(
            MagnifierUtil.logger,
            "targetSize (${screenSize.width}, ${screenSize.height}),  targetRatio: $targetRatio"
        )

        var minDiff = Double.MAX_VALUE
        var optimalSize: Size? = null
        // A size qualifies if its ratio is within 0.016 of the target and its height is strictly
        // closer to shortSide than the best so far, so ties keep the earlier size. With a target
        // of 2.222 and shortSide 1080, 1920x864 is beaten by 2400x1080.
        for (size in finalSizes) {
            if (!(abs(size.width.toDouble() / size.height - targetRatio) > 0.016) &&
                abs(size.height - shortSide) < minDiff
            ) {
                minDiff = abs(size.height - shortSide).toDouble()
                optimalSize = size
            }
        }

        val device = Build.DEVICE
        // Because && binds tighter than ||, these device checks replace any match with 2000x720
        // under their own shortSide conditions.
        if (device.contains("q2q") && shortSide == 840 || device.contains("v2q") && shortSide <= 840) {
            optimalSize = Size(2000, 720)
        }

        // Without a ratio match, the height closest to shortSide wins regardless of ratio; this
        // relies on finalSizes being non-empty.
        if (optimalSize == null) {
            LogUtil.warning(MagnifierUtil.logger, "No preview size match the aspect ratio")
            var minHeightDiff = Double.MAX_VALUE
            for (size in finalSizes) {
                if (abs(size.height - shortSide) < minHeightDiff) {
                    minHeightDiff = abs(size.height - shortSide).toDouble()
                    optimalSize = size
                }
            }
        }

        LogUtil.info(
            MagnifierUtil.logger,
            "Optimal Preview Size = " + optimalSize!!.width + " x " + optimalSize.height
        )
        currentSurfaceManager.previewSize = optimalSize

        // The chosen size is passed as both values of the config.
        cameraController!!.previewSizeConfig =
            PreviewSizeConfig(surfaceManager.previewSize!!, surfaceManager.previewSize!!)
        // A fresh settings controller and pinch-zoom listener are built on every call, bound to
        // the current camera controller.
        val settings = PreviewController(this, cameraController!!)
        previewSettings = settings
        gestureHandler = PinchZoomListener(this, settings, cameraController!!)
        binding!!.surfaceView.visibility = View.VISIBLE
        binding!!.commonLayout.setOrientationEventListener(RotationListener(this))
    }

    /**
     * When showing, the view gets the stored torch mode and the surface re-renders. On tablets the
     * floating view is moved to its saved position and collapsed. Visibility is set last in both
     * cases.
     */
    fun setPreviewHidden(hidden: Boolean) {
        val layout = binding!!
        if (!hidden) {
            previewPresenter.view.setTorchMode(previewSettings!!.settings.getValue(SettingKey.TORCH_MODE))
            binding!!.surfaceView.requestRender()

            (previewPresenter.view as PreviewModeView).apply {
                if (DeviceFlags.isTablet) {
                    val floatingViewPresenter = floatingPresenter
                    val position = FloatingViewState.position
                    (floatingViewPresenter.floatingView as FloatingView).apply {
                        x = position.first.toFloat()
                        y = position.second.toFloat()
                    }

                    floatingViewPresenter.collapse()
                }
            }
        }

        layout.previewModeView.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Acts only while the zoom slider is visible. A negative direction lowers progress by step,
     * floored at 0; zero or positive raises it, capped at 10000. With progress 9990 and step 50,
     * the result is 10000.
     */
    fun adjustZoomProgress(step: Int, direction: Float) {
        (previewPresenter.view as PreviewModeView).run {
            if (mViewBinding.expandableSlider.visibility == View.VISIBLE) {
                if (direction < 0) {
                    mViewBinding.expandableSlider.setProgress(
                        (mViewBinding.expandableSlider.progress - step).coerceAtLeast(0)
                    )
                } else {
                    mViewBinding.expandableSlider.setProgress(
                        (mViewBinding.expandableSlider.progress + step).coerceAtMost(10000)
                    )
                }
            }
        }
    }


}
