/*
 * Plays the single-shutter sample once through the manager's SoundPool, tagging it with the
 * shutter situation type first and logging the result afterwards. It reads the sample id that
 * SoundLoader stored in streamIdsByType and writes the stream id returned by play into
 * soundIdsByType, both at the shutter ordinal, so the loader must already have run.
 */
package app.glance.widget;

import android.media.SoundPool;

import com.sec.android.app.magnifier.audio.AudioManagerImpl;

import kotlin.jvm.internal.Intrinsics;
import app.log.LogUtil;
import app.log.Logger;
import app.magnifier.audio.ShutterType;
import app.magnifier.util.ShutterSoundPolicy;
import sem.SemFramework;

public final class SoundPlayer implements Runnable {
    public final AudioManagerImpl manager;
    public final int loopCount;
    public final ShutterType sound;
    public final float volume;

    public SoundPlayer(AudioManagerImpl manager, float volume) {
        this.manager = manager;
        this.sound = ShutterType.SINGLE_SHUTTER;
        this.volume = volume;
        // Zero loops means the sound plays once; in SoundPool a value of -1 would loop it forever.
        this.loopCount = 0;
    }

    @Override
    public final void run() {
        Logger logger = ShutterSoundPolicy.logger;
        ShutterSoundPolicy.logSituation(this.sound);
        SoundPool soundPool = this.manager.soundPool;
        Intrinsics.checkNotNull(soundPool);
        SemFramework.semSetSituationType(soundPool, this.manager.streamIdsByType[this.sound.ordinal()], "stv_shutter");
        int[] soundIds = this.manager.soundIdsByType;
        int ordinal = this.sound.ordinal();
        SoundPool soundPool2 = this.manager.soundPool;
        Intrinsics.checkNotNull(soundPool2);
        // Uses the same volume for left and right, priority 0 and normal rate 1.0; play returns 0
        // on failure, and that 0 is stored as it is.
        soundIds[ordinal] = soundPool2.play(this.manager.streamIdsByType[this.sound.ordinal()], this.volume, this.volume, 0, this.loopCount, 1.0f);
        String message = "SoundPool.play - soundId:" + this.sound + ", streamId:" + this.manager.soundIdsByType[this.sound.ordinal()] + ", situation: stv_shutter";
        LogUtil.info(AudioManagerImpl.logger, message);
    }
}
