/*
 * Ties the Magnifier activity's lifecycle to analytics, diagnostics, a battery receiver, an
 * inactivity timeout and a background worker. onCreate configures the window, makes sure an
 * analytics singleton exists, builds the diagnostics configuration and crash logging, then sends a
 * screen view and two start events. onResume may finish the activity in multi-window mode,
 * registers the battery receiver, broadcasts a stop request, arms a 600-second timeout message and
 * starts the worker. onPause undoes the receiver, the timeout and the worker, so tasks sent
 * through post, dispatch or handleEvent run only between onResume and onPause. The remaining
 * checks query telephony, telecom, audio, running tasks and camera policy, and show a toast when
 * they report a block.
 */
package com.sec.android.app.magnifier.managers

import analytics.Analytics
import analytics.AnalyticsConfig
import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.telecom.TelecomManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.sec.android.app.magnifier.Magnifier
import common.TaskRunnable
import consent.AgreementStatus
import core.BackgroundTask
import diagmon.CrashHandler
import diagmon.DiagMon
import diagmon.DiagMonConfig
import diagmonutil.DiagMonUtil
import format.DimensionFormatter
import helper.Utils
import logbuilder.EventBuilder
import app.log.LogUtil
import app.log.Logger
import app.magnifier.listener.MagnifierBroadcastReceiver
import sdk.SdkSupport
import support.TypeNames
import app.feature.DeviceFlags
import magnifier.MagnifierEvent
import sem.SemFramework
import sem.semGetCallState
import sem.semIsVideoCall
import app.magnifier.util.SALogUtil
import worker.BackgroundWorker
import worker.TimeoutHandler
import java.util.HashMap

/**
 * Ties the activity's lifecycle to analytics and diagnostics setup, a battery receiver, an
 * inactivity timeout and a background worker. It observes the Magnifier it is built for: onCreate
 * sets up, onResume/onPause start and stop the foreground parts, onDestroy sends the last event.
 */
class LaunchManager(mContext: Magnifier) : DefaultLifecycleObserver {
    @JvmField
    val context = mContext
    val activity: Magnifier get() = context
    @JvmField
    val logger = Logger("LaunchManager")
    /**
     * Holds a copy made at the end of onCreate, so later changes to the live resources
     * configuration do not alter this snapshot.
     */
    var lastConfiguration: Configuration? = null
    val handler: TimeoutHandler = TimeoutHandler(context)
    val workerThreadHolder: BackgroundWorker = BackgroundWorker(context)
    /**
     * Tags the timeout message, so removeMessages cancels only that message and leaves other
     * handler traffic alone.
     */
    val messageWhat = 1
    /**
     * Converted to milliseconds when posted: 600 * 1000 = 600000 ms, ten minutes without a resume.
     */
    val stopDelaySeconds = 600
    /**
     * Set to true only in onDestroy and never reset here.
     */
    var paused = false
    /**
     * Registered in onResume and unregistered in onPause, so each registration is paired with a
     * teardown.
     */
    val batteryReceiver = MagnifierBroadcastReceiver(1, this)

    init {
        // Adding the observer replays lifecycle events up to the owner's current state, so
        // onCreate still runs if this object is built after the activity was created.
        context.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen decorations. The recents
        // screenshot is turned off so the task switcher does not show a captured frame of the
        // magnified view.
        context.window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        context.setRecentsScreenshotEnabled(false)
        val application = context.application

        Log.d("SALogUtil", "init: setSAConfiguration")
        // This config is used only if a new Analytics instance has to be created below.
        val config = AnalyticsConfig()
        config.networkType = -1
        config.trackingId = "YOUR_TRACKING_ID"
        config.version = "15.0"
        config.autoDeviceId = true
        // The analytics instance is only (re)created when no usable one exists yet
        val current = Analytics.instance
        // An existing instance counts as usable when it has a tracker and either Utils.isEnabled
        // is true or the tracker already carries a config.
        var usable = false
        if (current != null && current.tracker != null) {
            val applicationContext = application.applicationContext
            val trackerConfig = Analytics.instance.tracker.config as AnalyticsConfig?
            usable = Utils.isEnabled(applicationContext) || trackerConfig != null
        }
        if (!usable) {
            // Double-checked creation: the condition is recomputed under a lock on the Analytics
            // class, so two callers cannot both replace or create the singleton.
            synchronized(Analytics::class.java) {
                val existing = Analytics.instance
                // reset is the exact inverse of the usable test for an instance that has a
                // tracker. In that case the instance is swapped for the one held by SdkSupport.
                val reset = if (existing != null && existing.tracker != null) {
                    val applicationContext = application.applicationContext
                    val trackerConfig = Analytics.instance.tracker.config as AnalyticsConfig?
                    !Utils.isEnabled(applicationContext) && trackerConfig == null
                } else {
                    false
                }
                if (reset) {
                    Analytics.instance = SdkSupport.analyticsInstance
                }
                val latest = Analytics.instance
                // If there is still no instance or tracker, a new one is created and stored in
                // both places, so later checks see the same object.
                if (latest == null || latest.tracker == null) {
                    val created = Analytics(application, config)
                    Analytics.instance = created
                    SdkSupport.analyticsInstance = created
                }
            }
        }

        val applicationContext = application.applicationContext
        Utils.initServiceId(applicationContext, "YOUR_TRACKING_ID")
        // Only one branch builds a configuration: type 3 and an existing configuration are both
        // skipped with a warning.
        if (DiagMon.configurationType == 3) {
            Utils.logWarning("setDefaultConfiguration can't be used because CustomLogging is using")
        } else if (DiagMon.configuration != null) {
            Utils.logWarning("setDefaultConfiguration is already set")
        } else {
            // A missing package maps to versionCode 0, which the next check treats as unsupported,
            // so no configuration is set.
            val versionCode = try {
                applicationContext.packageManager.getPackageInfo("com.sec.android.diagmonagent", 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                Utils.logError("DMA Client is not exist")
                0
            }
            if (versionCode == 0) {
                Log.w(DiagMonUtil.TAG, "It is not supported : NO_DMA")
            } else {
                // The fields are blanked first. deviceId is then overwritten from SdkSupport, and
                // serviceId and agreement are filled in further down.
                val newConfig = DiagMonConfig()
                newConfig.serviceId = ""
                newConfig.deviceId = ""
                newConfig.agreement = ""
                newConfig.context = applicationContext
                newConfig.agreed = false
                newConfig.deviceId = SdkSupport.getDeviceId(applicationContext)
                // agreementStatus exists only when the support type is 1. The later block under
                // the same check reads it without a null test.
                if (DiagMonUtil.getDmaSupportType(applicationContext) == 1) {
                    val status = AgreementStatus()
                    status.accepted = false
                    status.value = ""
                    newConfig.agreementStatus = status
                }
                newConfig.serviceId = "YOUR_TRACKING_ID"
                // Trace with "D": for support type 1, status.value becomes "D", which is non-empty
                // and allowed, so accepted = true. For other types "D" passes the check, so agreed
                // = true.
                newConfig.agreement = "D"
                if (DiagMonUtil.getDmaSupportType(applicationContext) == 1) {
                    val agreement = newConfig.agreement
                    val status = newConfig.agreementStatus
                    status.value = agreement
                    if ("S" == agreement) {
                        status.value = "Y"
                    }
                    if (status.value.isNotEmpty()) {
                        if ("Y" != status.value && "D" != status.value) {
                            Log.w(DiagMonUtil.TAG, "Wrong agreement : $agreement")
                            status.accepted = false
                        } else {
                            status.accepted = true
                        }
                    } else {
                        Log.w(DiagMonUtil.TAG, "Empty agreement")
                        status.accepted = false
                    }
                } else if ("D" != newConfig.agreement && "S" != newConfig.agreement) {
                    newConfig.agreed = false
                } else {
                    newConfig.agreed = true
                }
                // The configuration is stored with type 2 before it is applied. The crash-logging
                // step below warns and does nothing only for type 1.
                DiagMon.configuration = newConfig
                DiagMon.configurationType = 2
                Utils.logInfo("setConfiguration type : " + TypeNames.configurationTypeName(2))
                DiagMon.applyConfiguration()
            }
        }

        val crashContext = application.applicationContext
        // Crash logging needs a configuration, a type other than 1, and the flag not yet set. The
        // flag makes a second onCreate leave the handler alone.
        try {
            val activeConfig = DiagMon.configuration
            if (activeConfig == null) {
                Log.w(DiagMonUtil.TAG, "UncaughtExceptionLogging can't be enabled because Configuration is null")
            } else {
                Utils.initServiceId(activeConfig.context, activeConfig.serviceId)
                if (DiagMon.configurationType == 1) {
                    Utils.logWarning("You first have to call configuration method")
                } else if (DiagMon.uncaughtLoggingEnabled) {
                    Utils.logWarning("UncaughtExceptionLogging is already enabled")
                } else {
                    DiagMon.uncaughtLoggingEnabled = true
                    // The previous default handler is saved and passed to CrashHandler together
                    // with the active configuration.
                    DiagMon.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                    Thread.setDefaultUncaughtExceptionHandler(
                        CrashHandler(crashContext, DiagMon.defaultExceptionHandler, DiagMon.configuration)
                    )
                }
            }
        } catch (e: Exception) {
            Utils.logError("failed to enableUncaughtExceptionLogging$e")
        }

        Log.d("SALogUtil", "setSAScreenId screenID = 001")
        // The screen id is set just before use, so "pn" is filled and "t" becomes "pv". "ts" is
        // added in every case.
        SALogUtil.screenId = "001"
        val screenAnalytics = Analytics.getInstance()
        val screenLog = HashMap<String, String>()
        val screenId = SALogUtil.screenId
        if (TextUtils.isEmpty(screenId)) {
            Utils.logDebug("Failure to set Screen View : Screen name cannot be null.")
        } else {
            screenLog["pn"] = screenId
        }
        if (TextUtils.isEmpty(screenLog["pn"])) {
            Utils.logDebug("Failure to build Log : Screen name cannot be null")
        } else {
            screenLog["t"] = "pv"
        }
        screenLog["ts"] = System.currentTimeMillis().toString()
        screenAnalytics.sendLog(screenLog)

        Log.d("SALogUtil", "sendSALog screenID = " + SALogUtil.screenId + ", eventId = 3024")
        val eventAnalytics = Analytics.getInstance()
        // Event 3024 is sent on screen "001", and onDestroy sends the same event again.
        val eventBuilder = EventBuilder(1)
        eventBuilder.setScreenView(SALogUtil.screenId)
        eventBuilder.setEventName("3024")
        eventAnalytics.sendLog(eventBuilder.build())

        // An intent without an action counts as "Accessibilty" and any action counts as "Widget".
        // The value is put in the map under "det", turned into text and encoded into the "cd"
        // dimension.
        val detail = if (context.intent.action == null) "Accessibilty" else "Widget"
        Log.d("SALogUtil", "sendSALog screenID = ${SALogUtil.screenId}, eventId = 7005_RB, detail = $detail")
        val attrs = HashMap<String, String>()
        attrs["det"] = detail
        val startAnalytics = Analytics.getInstance()
        val startBuilder = EventBuilder(1)
        startBuilder.setScreenView(SALogUtil.screenId)
        startBuilder.setEventName("7005_RB")
        startBuilder.setDimension("cd", Utils.encode(DimensionFormatter.toText(attrs), 2))
        startAnalytics.sendLog(startBuilder.build())

        lastConfiguration = Configuration(context.resources.configuration)
    }

    override fun onResume(owner: LifecycleOwner) {
        // finish() does not stop this method, so the receiver is still registered and the worker
        // started. The later teardown in onPause balances both.
        finishIfMultiWindow()
        // BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current battery
        // state as soon as it is registered.
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.BATTERY_LOW")
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED")

        registerForegroundLifetimeReceiver(intentFilter)

        // The stop request is broadcast on every resume, not only the first.
        sendStopAppInApp()

        // Restart the inactivity timeout
        if (!paused) {
            // Removing first keeps a single pending timeout message. Once onDestroy has set
            // paused, neither this nor onUserInteraction cancels or reposts it.
            handler.removeMessages(messageWhat)
        }
        if (!paused) {
            // Posted as 600000 ms. Because the earlier removal keeps a single message pending,
            // each resume restarts the full countdown.
            handler.sendEmptyMessageDelayed(messageWhat, (stopDelaySeconds * 1000).toLong())
        }
        // Paired with the stop sequence in onPause, which clears the worker's thread and handler.
        workerThreadHolder.start()
    }

    /**
     * Sends event 3024 again and sets paused, which stops the timeout from being restarted.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        Log.d("SALogUtil", "sendSALog screenID = " + SALogUtil.screenId + ", eventId = 3024")
        val analytics = Analytics.getInstance()
        val builder = EventBuilder(1)
        builder.setScreenView(SALogUtil.screenId)
        builder.setEventName("3024")
        analytics.sendLog(builder.build())
        paused = true
    }

    override fun onPause(owner: LifecycleOwner) {
        // The receiver is unregistered first. A double unregister is only logged.
        unregisterForegroundLifetimeReceiver()

        if (!paused) {
            // The full clear at the end of this method then empties the handler whatever the value
            // of paused.
            handler.removeMessages(messageWhat)
        }
        val worker = workerThreadHolder
        val workerHandler = worker.handler
        if (workerHandler != null) {
            // Pending tasks are dropped before the looper is quit. join then blocks the calling
            // thread until any task already running has finished.
            workerHandler.removeCallbacksAndMessages(null)
            val thread = worker.thread
            if (thread != null) {
                thread.quitSafely()
                try {
                    worker.thread!!.join()
                } catch (e: InterruptedException) {
                    LogUtil.error(worker.logger, "stopHandler : interrupted - ${e.message}")
                } finally {
                    // The finally block clears both thread and handler even if join is
                    // interrupted. postTask then sees a null handler and drops tasks until the
                    // worker has a handler again.
                    worker.thread = null
                    worker.handler = null
                }
            }
        }
        worker.listener = null
        // Removes every message and callback on the timeout handler, so no timeout fires while the
        // activity is in the background.
        handler.removeCallbacksAndMessages(null)
    }

    fun isVideoCallOngoing(context: Magnifier): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Asks telephony first. Only if that reports no video call are the running tasks scanned.
        var isVTCallOngoing = telephonyManager.semIsVideoCall()
        if (!isVTCallOngoing) {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Integer.MAX_VALUE asks for every task the system returns. The flag is set if any
            // task's top activity string contains the in-call video screen component, and the loop
            // does not stop early.
            val runningTasks = activityManager.getRunningTasks(Integer.MAX_VALUE)
            var foundVTCallActivity = false

            runningTasks?.let {
                for (i in 0 until it.size) {
                    if (it[i].topActivity.toString().contains("ComponentInfo{com.android.phone/com.android.phone.InVTCallScreen}")) {
                        foundVTCallActivity = true
                    }
                }
            }

            isVTCallOngoing = foundVTCallActivity
        }

        LogUtil.debug(this.logger, "isVTCallOngoing = $isVTCallOngoing")
        return isVTCallOngoing
    }

    fun isInVideoCallAudioMode(context: Magnifier): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val mode = audioManager.mode
        // Only MODE_IN_COMMUNICATION counts. The logged value is that mode.
        if (mode != AudioManager.MODE_IN_COMMUNICATION) {
            return false
        }
        LogUtil.debug(this.logger, "isOtherVTCallOngoing = $mode")
        return true
    }

    fun postTask(task: BackgroundTask) {
        val worker = workerThreadHolder
        val workerHandler = worker.handler
        // The task is wrapped with the worker. If the worker's handler is null, outside onResume
        // to onPause, the task is silently dropped.
        workerHandler?.post(TaskRunnable(worker, 4, task))
    }

    /** Plays the event's feedback on the background worker (dropped while it is stopped). */
    fun post(event: MagnifierEvent) {
        postTask(BackgroundTask(event))
    }

    /**
     * Alias for post.
     */
    fun dispatch(event: MagnifierEvent) = post(event)

    /**
     * Alias for post.
     */
    fun handleEvent(event: MagnifierEvent) = post(event)

    fun isCameraRestricted(): Boolean {
        var localCameraRestrict = false
        var isKNOXRestricted: Boolean
        try {
            // The query asks the policy provider for the "isCameraEnabled" row. The provider
            // counts as restricting only when that column reads "false".
            val cursor = context.contentResolver.query(
                Uri.parse("content://com.sec.knox.provider/RestrictionPolicy1"),
                null,
                "isCameraEnabled",
                arrayOf("false"),
                null
            )
            cursor?.use {
                // If the cursor is empty the read throws a RuntimeException. The catch below logs
                // it and the provider result stays false.
                cursor.moveToFirst()
                localCameraRestrict =
                    cursor.getString(cursor.getColumnIndex("isCameraEnabled")) == "false"
            }
        } catch (e: RuntimeException) {
            LogUtil.error(this.logger, "isRestrictedByPolicy cursor failed : $e")
        }
        isKNOXRestricted = localCameraRestrict
        if (!isKNOXRestricted) {
            // With a null admin, getCameraDisabled reports whether any active device admin has
            // disabled the camera. It is consulted only when the provider did not already
            // restrict.
            isKNOXRestricted = (context.baseContext.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager).getCameraDisabled(
                null
            )
        }

        // The message is loaded whether or not it is shown. It is toasted only when either source
        // restricts.
        val string = context.resources.getString(2131689513)
        if (isKNOXRestricted) {
            Toast.makeText(context, string, Toast.LENGTH_LONG).show()
        }
        return isKNOXRestricted
    }

    fun isCallBlocking(): Boolean {
        // The checks run in order and the first match shows its toast and returns true. The first
        // three share one message, and the fourth uses a different one.
        if (isInPhoneCall(context)) {
            Toast.makeText(context, context.resources.getString(2131689515), Toast.LENGTH_LONG).show()
            return true
        }
        // Example: a telecom call with no off-hook subscription and no video call returns here. An
        // ongoing video call skips this check and can reach the fourth check instead.
        if (isInTelecomCall(context) && !isVideoCallOngoing(context)) {
            Toast.makeText(context, context.resources.getString(2131689515), Toast.LENGTH_LONG).show()
            return true
        }
        if (isInVideoCallAudioMode(context)) {
            Toast.makeText(context, context.resources.getString(2131689515), Toast.LENGTH_LONG).show()
            return true
        }
        // Example: telecom reports a call, no subscription is off-hook, audio mode is not
        // communication, and a video call is detected, so this check returns true with its own
        // message.
        if (isVideoCallOngoing(context) && isInTelecomCall(context)) {
            Toast.makeText(context, context.resources.getString(2131689514), Toast.LENGTH_LONG).show()
            return true
        }
        return (isInPhoneCall(context) || isVideoCallOngoing(context)) && isInTelecomCall(context) || isInVideoCallAudioMode(context)
    }

    private fun sendStopAppInApp() {
        LogUtil.info(logger, "sendStopAppInApp")
        // The broadcast goes to all users on every resume, with "Camera" in the "stopFrom" extra.
        val intent = Intent("intent.stop.app-in-app")
        intent.putExtra("stopFrom", "Camera")
        context.sendBroadcastAsUser(intent, SemFramework.SEM_ALL)
    }

    fun finishIfMultiWindow() {
        // The toast message depends on the device: one for tablets, one for foldables, and for
        // other devices a formatted string with a second string inserted into it.
        if (context.isInMultiWindowMode) {
            LogUtil.debug(logger, "onResume called in multi window mode")
            if (DeviceFlags.isTablet) {
                Toast.makeText(context.applicationContext, context.applicationContext.getString(2131689571), Toast.LENGTH_LONG).show()
            } else {
                if (DeviceFlags.isFoldable) {
                    Toast.makeText(context.applicationContext, context.applicationContext.resources.getString(2131689569), Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(context.applicationContext, context.applicationContext.resources.getString(2131689570, context.applicationContext.resources.getString(2131689502)), Toast.LENGTH_LONG).show()
                }
            }
            // finish() only schedules the end of the activity, and the caller onResume keeps
            // running.
            context.finish()
        }
    }

    private fun registerForegroundLifetimeReceiver(intentFilter: IntentFilter) {
        LogUtil.info(logger, "registerForegroundLifetimeReceiver E")
        // Registered without flags or permission. The matching unregister in onPause catches the
        // case where the receiver is not registered.
        context.registerReceiver(batteryReceiver, intentFilter)
        LogUtil.verbose(this.logger, "registerForegroundLifetimeReceiver X")
    }

    private fun unregisterForegroundLifetimeReceiver() {
        LogUtil.info(logger, "unregisterForegroundLifetimeReceiver")
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example if onPause runs twice.
        try {
            context.unregisterReceiver(batteryReceiver)
        } catch (e: IllegalArgumentException) {
            LogUtil.warn(logger, "mForegroundLifetimeReceiver isn't registered : ${e.message}")
        }
    }

    companion object {
        @JvmStatic
        fun isInTelecomCall(context: Magnifier): Boolean {
            val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            // Reports an ongoing call across all phone accounts known to telecom, not per
            // subscription.
            return telecomManager.isInCall
        }

        @JvmStatic
        fun isInPhoneCall(context: Magnifier): Boolean {
            // Returns true if any active subscription reports CALL_STATE_OFFHOOK. Example: two
            // SIMs, the first idle and the second off-hook, gives true. A null subscription list
            // gives false.
            var isPhoneCall = false
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val subscriptionInfoList = SubscriptionManager.from(context).activeSubscriptionInfoList

            if (subscriptionInfoList != null) {
                for (subscriptionInfo in subscriptionInfoList) {
                    if (telephonyManager.semGetCallState(subscriptionInfo.subscriptionId) == TelephonyManager.CALL_STATE_OFFHOOK) {
                        isPhoneCall = true
                    }
                }
            }

            return isPhoneCall
        }
    }
}
