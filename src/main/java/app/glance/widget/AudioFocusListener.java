/*
 * Logs each audio focus change for an AudioManagerImpl through the manager's static logger, and
 * does nothing else with the new focus value.
 */
package app.glance.widget;

import android.media.AudioManager;

import com.sec.android.app.magnifier.audio.AudioManagerImpl;

import kotlin.jvm.internal.Intrinsics;
import app.log.LogUtil;
import app.log.Logger;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManagerImpl manager;

    public AudioFocusListener(AudioManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        AudioManagerImpl audioManagerImpl = this.manager;
        Logger logger = AudioManagerImpl.logger;
        // Throws at once if the listener was built with a null manager, before the focus value is
        // logged.
        Intrinsics.checkNotNullParameter(audioManagerImpl, "this$0");
        String focusChangedStateToString = "onAudioFocusChange : " + focusChange;
        LogUtil.info(AudioManagerImpl.logger, focusChangedStateToString);
    }
}
