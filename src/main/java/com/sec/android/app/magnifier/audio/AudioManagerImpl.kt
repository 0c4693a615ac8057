package com.sec.android.app.magnifier.audio

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.SoundPool
import androidx.lifecycle.d_2
import androidx.lifecycle.r_2
import com.sec.android.app.magnifier.R
import app.magnifier.context.MagnifierContext
import app.magnifier.audio.ShutterType
import app.log.LogUtil
import app.log.Logger
import app.magnifier.util.ShutterSoundPolicy
import app.glance.widget.AppWidgetUtils
import app.glance.widget.AudioFocusListener
import app.glance.widget.SoundIdMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Sound pool and single-thread executor are built lazily in b(); the arrays hold one slot per
 * ShutterType.
 */
class AudioManagerImpl(private val mMagnifierContext: MagnifierContext) : d_2 {
    private val audioFocusRequest: AudioFocusRequest
    private val audioManager: AudioManager
    private var forcedShutterSound: Boolean = false
    private var soundPool: SoundPool? = null
    private val soundIdMap: SoundIdMap
    private val soundIdsByType: IntArray
    private val streamIdsByType: IntArray
    private var executor: ThreadPoolExecutor? = null

    private fun initSoundPool() {
        // The pool is built once, so its stream type follows forcedShutterSound as read at the
        // first b(); later changes to the policy do not rebuild it.
        if (soundPool == null) {
            var builder1 = AudioAttributes.Builder().setContentType(4).setUsage(5)

            if (forcedShutterSound) {
                builder1 = builder1.setLegacyStreamType(AudioManager.semGetStreamType(5))
            } else {
                builder1 = builder1.setLegacyStreamType(1)
            }

            builder1.semAddAudioTag("CAMERA")
            val audioAttributes = builder1.build()
            soundPool = SoundPool.Builder().setMaxStreams(3).setAudioAttributes(audioAttributes).build()
        }
    }

    override fun b(owner: r_2) {
        LogUtil.log(logger, "onResume")

        // Read before the init task is queued so a first-time build uses the current policy.
        forcedShutterSound = ShutterSoundPolicy.isShutterSoundForced(mMagnifierContext.applicationContext)
        LogUtil.log(logger, "checkForcedShutterSound : result = $forcedShutterSound")

        // A shut-down executor rejects tasks, so a new one replaces it; one thread keeps queued
        // init calls in order.
        if (executor == null || executor!!.isShutdown || executor!!.isTerminated || executor!!.isTerminating) {
            executor = ThreadPoolExecutor(
                1, 1,
                10L, TimeUnit.SECONDS, LinkedBlockingQueue()
            )
        }

        executor!!.execute { initSoundPool() }
    }

    override fun d(owner: r_2) {
        LogUtil.log(logger, "onCreate")
    }

    companion object {
        private val logger = Logger(AppWidgetUtils::class.java.simpleName)
    }

    init {
        audioManager = mMagnifierContext.applicationContext.getSystemService("audio") as AudioManager
        val builder = AudioFocusRequest.Builder(2)
        val attributesBuilder = AudioAttributes.Builder()
        builder.setOnAudioFocusChangeListener(AudioFocusListener(this))
        // The result of this first build is not used
        builder.build()
        builder.setAudioAttributes(attributesBuilder.setLegacyStreamType(3).build())
        audioFocusRequest = builder.build()
        // Only key 0 is mapped here.
        val idMap = SoundIdMap()
        idMap.put(0, R.raw.camera_chime)
        soundIdMap = idMap
        // Indexed by ShutterType ordinal; every slot starts at 0.
        soundIdsByType = IntArray(ShutterType.values().size)
        streamIdsByType = IntArray(ShutterType.values().size)
    }
}
