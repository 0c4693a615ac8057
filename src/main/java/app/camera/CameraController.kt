/*
 * Drives the camera2 preview for the magnifier activity. It owns a callback thread and handler, a
 * lazily built preview request builder and a request queue whose executor it starts and tears
 * down. Callers set values with setPreviewParameter, which only edits the shared builder, and
 * applyPreviewSettings then turns the builder into the session's repeating request. startEngine
 * must run before anything posts to the callback handler. stopEngine drains the queue, queues the
 * stop and close requests, clears the builder, ends the thread and releases the session buffers.
 */
package app.camera

import android.app.Activity
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.HandlerThread
import app.camera.keys.CameraKeys
import app.camera.keys.CharacteristicsCache
import app.camera.keys.SessionConfig
import app.state.CameraState
import app.state.DeviceState
import app.magnifier.context.MagnifierContext
import app.log.LogUtil
import app.log.Logger
import app.math.Request
import app.math.RequestExecutor
import app.math.RequestId
import app.math.RequestQueueController
import app.tags.TaskExecutor
import app.view.compat.RequestTask
import app.camera.keys.PreviewSizeConfig
import com.sec.android.app.magnifier.Magnifier
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.Optional
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Camera event controller. */
class CameraController(@JvmField val mContext: MagnifierContext) {
  @JvmField
  val logger = Logger(CameraController::class.java.simpleName)
  @JvmField
  var state: CameraState = CameraState.IDLE
  @JvmField
  val cameraStateHolder: TaskExecutor = TaskExecutor(3)
  @JvmField
  val cameraManager: CameraManager = (this.mContext as Magnifier).getSystemService(Context.CAMERA_SERVICE) as CameraManager
  @JvmField
  val characteristicsCache: CharacteristicsCache = CharacteristicsCache(this.cameraManager)
  @JvmField
  val requestQueue = RequestQueueController(this)
  @JvmField
  val deviceCallback = DeviceCallback(this)
  @JvmField
  val sessionCallback = SessionCallback(this)
  /**
   * Shared preview builder, created on first use and kept until stopEngine sets it to null, so
   * values from setPreviewParameter build up across calls.
   */
  var previewRequestBuilder: CaptureRequest.Builder? = null
  /**
   * Both are created in startEngine; repeating requests are delivered on this handler, and
   * stopEngine quits and joins the thread.
   */
  lateinit var mCallbackThread: HandlerThread
  lateinit var mCallbackHandler: Handler
  @JvmField
  var sessionConfig: SessionConfig? = null
  /**
   * applyPreviewSettings reads this volatile field once into a local, so its null check and its
   * use see the same session.
   */
  @JvmField
  @Volatile
  var captureSession: CameraCaptureSession? = null

  /**
   * The stream sizes chosen in Magnifier.initMagnifierActivity. Each new choice gets a new
   * session configuration (its image reader is closed by stopEngine).
   */
  var previewSizeConfig: PreviewSizeConfig? = null
    set(value) {
      field = value
      // A null size config also drops the session config, so stopEngine then skips closing a
      // reader.
      sessionConfig = if (value == null) null else SessionConfig(value)
    }

  fun applyPreviewSettings() {
    val activeSession = this.captureSession
    if (activeSession == null) {
      LogUtil.error(this.logger, "applyPreviewSettings : session is not configured, returning")
      return
    }
    if (this.state != CameraState.PREVIEWING) {
      LogUtil.error(this.logger, "applyPreviewSettings : state is not previewing, returning")
      return
    }
    // The built request is a snapshot of the builder, so later setPreviewParameter calls need
    // another applyPreviewSettings to take effect.
    val request = getOrCreateRequestBuilder().build()
    val handler = this.mCallbackHandler
    activeSession.setRepeatingRequest(request, null, handler)
  }

  fun changeState(newState: CameraState) {
    LogUtil.info(this.logger, "changeState :  " + state.name + "   ->   " + newState.name)
    state = newState
  }

  fun getZoomRatio(): Int {
    val cache = this.characteristicsCache
    // The characteristic is read once and cached, and a missing value defaults to 1.0.
    if (cache.zoomRatio == null) {
      val key = CameraKeys.ZOOM_RATIO
      val value = CameraKeys.getCharacteristic(cache.characteristics, key)
      cache.zoomRatio = Optional.ofNullable(value).orElse(1.0f)
    }
    val zoomRatio = cache.zoomRatio!!.toFloat()
    // US symbols keep the decimal separator a dot so toFloat can parse the text; for example 2.25
    // rounds HALF_DOWN to "2.2", giving 2200, and 1.0 formats as "1", giving 1000.
    val symbols = DecimalFormatSymbols(Locale.US)
    val totalFormat = DecimalFormat("#.#")
    totalFormat.decimalFormatSymbols = symbols
    totalFormat.roundingMode = RoundingMode.HALF_DOWN
    val format = totalFormat.format(zoomRatio.toDouble())
    return (format.toFloat() * 1000).toInt()
  }

  fun getOrCreateRequestBuilder(): CaptureRequest.Builder {
    var builder = this.previewRequestBuilder
    if (builder == null) {
      val device = this.cameraStateHolder.device
      builder = (device as CameraDevice).createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
      this.previewRequestBuilder = builder
    }
    return builder!!
  }

  fun <T> setPreviewParameter(key: CaptureRequest.Key<T>, value: T) {
    val cameraStateHolder = this.cameraStateHolder
    val device = cameraStateHolder.device
    // Both a missing device and a CLOSED state return before any builder is created or changed.
    if (device == null || cameraStateHolder.state == DeviceState.CLOSED) {
      LogUtil.error(this.logger, "applyPreviewSettings : cameraDevice was already closed, returning")
      return
    }
    val builder = getOrCreateRequestBuilder()
    builder.set(key, value)
  }

  fun startEngine() {
    LogUtil.trace("Launch - StartEngine", true)
    // A new callback thread starts on every call, even when the queue executor below is reused.
    this.mCallbackThread = HandlerThread("CamDeviceCallbackThread")
    this.mCallbackThread.start()
    val looper = mCallbackThread.looper
    this.mCallbackHandler = Handler(looper)
    val queueController = this.requestQueue
    val executor = queueController.queue
    // The executor is reused only if it is not shut down, not terminated and not terminating;
    // otherwise a new RequestExecutor replaces it.
    if (executor != null && !executor.isShutdown) {
      val runningExecutor = queueController.queue!!
      if (!runningExecutor.isTerminated) {
        val activeExecutor = queueController.queue!!
        if (!activeExecutor.isTerminating) {
          LogUtil.trace("Launch - StartEngine", false)
          return
        }
      }
    }
    queueController.queue = RequestExecutor(queueController)
    LogUtil.trace("Launch - StartEngine", false)
  }

  fun stopEngine() {
    LogUtil.trace("Exit - StopEngine", true)
    val queueController = this.requestQueue
    val executor = queueController.queue
    val queueLogger = RequestQueueController.logger
    if (executor == null) {
      LogUtil.warn(queueLogger, "prepareToStop : Queue is not running. Return.")
    } else {
      val requestLock = queueController.lock
      LogUtil.info(queueLogger, "prepareToStop : RequestLock - isLocked = " + requestLock.isLocked)
      // The one-count latch is released in the finally below once shutdownNow has run, even if it
      // threw.
      queueController.latch = CountDownLatch(1)
      val current = queueController.queue!!
      LogUtil.info(queueLogger, "interruptCurrentRequest")
      val currentLock = current.lock
      currentLock.lock()
      try {
        LogUtil.info(queueLogger, "interruptCurrentRequest : current request = " + current.currentId + ", interruptible = " + current.nonExclusive)
        // A non-exclusive current request is marked ready and its waiters are signalled so it
        // wakes; every current request is flagged interrupted, under its own lock.
        if (current.nonExclusive) {
          current.ready = true
          current.signal.signalAll()
        }
        current.interrupted = true
      } finally {
        currentLock.unlock()
      }
      // shutdownNow runs under the request lock and returns the requests that never started, each
      // cast to Request only to log its code.
      requestLock.lock()
      val pending: List<Runnable>
      try {
        LogUtil.info(queueLogger, "prepareToStop : shutdownNow")
        val runningExecutor = queueController.queue!!
        pending = runningExecutor.shutdownNow()
        val sb = StringBuilder("Queue size = " + pending.size + " [")
        for (runnable in pending) {
          val request = runnable as Request
          sb.append(request.requestId.code)
          sb.append(" ")
        }
        LogUtil.info(queueLogger, "prepareToStop : " + sb + "]")
      } finally {
        requestLock.unlock()
        queueController.latch.countDown()
      }
      LogUtil.info(queueLogger, "prepareToStop : awaitTermination")
      try {
        val runningExecutor = queueController.queue!!
        // Waits at most 60 seconds; a timeout or interrupt is only logged and shutdown goes on.
        val terminated = runningExecutor.awaitTermination(60L, TimeUnit.SECONDS)
        LogUtil.info(queueLogger, "prepareToStop : awaitTermination = $terminated")
      } catch (interrupted: InterruptedException) {
        LogUtil.error(queueLogger, "prepareToStop : awaitTermination interrupted.")
      }
      if (pending.isNotEmpty()) {
        // Each request that never ran is posted back to the UI thread in its own RequestTask.
        for (runnable in pending) {
          val engine = queueController.engine
          val activity: Activity = engine.mContext as Magnifier
          activity.runOnUiThread(RequestTask(queueController, 2, runnable))
        }
      }
    }
    queueController.addRequestWithParam(RequestId.STOP_PREVIEW, false)
    queueController.addRequest(RequestId.CLOSE_CAMERA)
    this.previewRequestBuilder = null
    // The lateinit check lets stopEngine run even if startEngine never did; quitSafely lets
    // messages that are already due finish before join returns.
    if (this::mCallbackThread.isInitialized) {
      LogUtil.info(this.logger, "stopCallbackHandler E")
      this.mCallbackThread.quitSafely()
      try {
        this.mCallbackThread.join()
      } catch (interrupted: InterruptedException) {
        // Shutdown continues even if waiting for the callback thread is interrupted.
      }
      LogUtil.info(this.logger, "stopCallbackHandler X")
    }
    val config = this.sessionConfig
    if (config != null) {
      val frames = config.frames
      frames.clear()
      val reader = config.reader
      reader.close()
    }
    LogUtil.trace("Exit - StopEngine", false)
  }
}
