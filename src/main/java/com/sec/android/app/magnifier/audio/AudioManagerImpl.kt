package com.sec.android.app.magnifier.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.SoundPool
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.sec.android.app.magnifier.R
import app.magnifier.context.MagnifierContext
import app.magnifier.audio.ShutterType
import app.log.LogUtil
import app.log.Logger
import app.magnifier.util.ShutterSoundPolicy
import app.glance.widget.AudioFocusListener
import app.glance.widget.SoundIdMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import sem.SemFramework
import sem.semAddAudioTag

/**
 * Sound pool and single-thread executor are built lazily in onResume() and released in
 * onDestroy(); the arrays hold one slot per ShutterType. The fields are public because
 * SoundLoader, SoundPlayer and the shutter click read them.
 */
class AudioManagerImpl(@JvmField val magnifierContext: MagnifierContext) : DefaultLifecycleObserver {
    @JvmField
    val audioFocusRequest: AudioFocusRequest
    @JvmField
    val audioManager: AudioManager
    private var forcedShutterSound: Boolean = false
    @JvmField
    var soundPool: SoundPool? = null
    @JvmField
    val soundIdMap: SoundIdMap
    @JvmField
    val soundIdsByType: IntArray
    @JvmField
    val streamIdsByType: IntArray
    @JvmField
    var executor: ThreadPoolExecutor? = null

    private fun initSoundPool() {
        // The pool is built once, so its stream type follows forcedShutterSound as read at the
        // first onResume(); later changes to the policy do not rebuild it.
        if (soundPool == null) {
            var builder = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION)

            if (forcedShutterSound) {
                builder = builder.setLegacyStreamType(SemFramework.semGetStreamType(5))
            } else {
                builder = builder.setLegacyStreamType(AudioManager.STREAM_SYSTEM)
            }

            builder.semAddAudioTag("CAMERA")
            val audioAttributes = builder.build()
            soundPool = SoundPool.Builder().setMaxStreams(3).setAudioAttributes(audioAttributes).build()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        LogUtil.log(logger, "onResume")

        // Read before the init task is queued so a first-time build uses the current policy.
        forcedShutterSound = ShutterSoundPolicy.isShutterSoundForced(magnifierContext.applicationContext)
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

    override fun onCreate(owner: LifecycleOwner) {
        LogUtil.log(logger, "onCreate")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The pool is released on the executor, after the sounds queued before it; the executor
        // then ends its thread.
        executor?.execute {
            soundPool?.release()
            soundPool = null
        }
        executor?.shutdown()
    }

    companion object {
        @JvmField
        val logger = Logger(AudioManagerImpl::class.java.simpleName)

        /** The sound pool setup as a task: DispatchRunnable(0) calls it. */
        @JvmStatic
        fun initSoundPool(manager: AudioManagerImpl) = manager.initSoundPool()
    }

    init {
        audioManager = magnifierContext.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val builder = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        val attributesBuilder = AudioAttributes.Builder()
        builder.setOnAudioFocusChangeListener(AudioFocusListener(this))
        // The result of this first build is not used
        builder.build()
        builder.setAudioAttributes(attributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC).build())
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
