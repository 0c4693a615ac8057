/*
 * Loads the single-shutter sound into the manager's SoundPool and blocks the calling thread until
 * the pool reports the load or one second passes. run registers this object as the pool's load
 * listener, starts the load and stores the returned sample id. The pool then calls onLoadComplete,
 * which counts down the latch that run waits on.
 */
package app.glance.widget;

import android.content.Context;
import android.media.SoundPool;

import com.sec.android.app.magnifier.audio.AudioManagerImpl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import app.log.LogUtil;
import app.log.Logger;
import app.magnifier.audio.ShutterType;

public final class SoundLoader implements Runnable, SoundPool.OnLoadCompleteListener {
    public final AudioManagerImpl manager;
    /**
     * Not final, because each run replaces it with a fresh latch of count one; onLoadComplete
     * counts down whichever latch is current.
     */
    public CountDownLatch loadLatch;
    public final ShutterType sound;

    public SoundLoader(AudioManagerImpl manager) {
        this.manager = manager;
        sound = ShutterType.SINGLE_SHUTTER;
        loadLatch = new CountDownLatch(1);
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        Intrinsics.checkNotNullParameter(soundPool, "soundPool");
        Logger defaultLogger = LogUtil.INSTANCE;
        Logger logger = AudioManagerImpl.logger;
        // Logs the shutter type rather than sampleId, and the latch is released whatever the
        // status, so a failed load also ends the wait.
        LogUtil.debug(logger, "onLoadComplete - soundId:" + this.sound + ", status:" + status);
        this.loadLatch.countDown();
    }

    @Override
    public final void run() {
        this.loadLatch = new CountDownLatch(1);
        AudioManagerImpl audioManagerImpl = this.manager;
        SoundPool soundPool = audioManagerImpl.soundPool;
        // The listener is registered only when the pool exists, yet the load below still needs the
        // pool and throws through checkNotNull if it is null.
        if (soundPool != null) {
            soundPool.setOnLoadCompleteListener(this);
        }
        ShutterType shutterType = this.sound;
        int ordinal = shutterType.ordinal();
        SoundPool soundPool2 = this.manager.soundPool;
        Intrinsics.checkNotNull(soundPool2);
        Context context = audioManagerImpl.magnifierContext.getApplicationContext();
        int mapKey = shutterType.ordinal();
        int sampleId = soundPool2.load(context, audioManagerImpl.soundIdMap.get(mapKey), 0);
        // The sample id from load is stored in streamIdsByType at the shutter ordinal, which is
        // where SoundPlayer reads the sound to play.
        audioManagerImpl.streamIdsByType[ordinal] = sampleId;
        try {
            // The result of the timed await is ignored, so after one second without a callback run
            // returns anyway.
            this.loadLatch.await(1L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger logger = AudioManagerImpl.logger;
            LogUtil.error(logger, "InterruptedException is occurred while loading sound.");
            // Restores the interrupt flag that the exception cleared, so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
