package worker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.Logger;

import com.sec.android.app.magnifier.Magnifier;

/**
 * The inactivity timeout on the main thread. LaunchManager posts message 1 (messageWhat) 600 s
 * ahead on resume and Magnifier.onUserInteraction reposts it, so it arrives only after ten minutes
 * without interaction; it then closes the magnifier, which releases the camera.
 */
public final class TimeoutHandler extends Handler {
    public final Magnifier magnifier;
    private final Logger logger = new Logger("TimeoutHandler");

    public TimeoutHandler(Magnifier magnifier) {
        super(Looper.getMainLooper());
        this.magnifier = magnifier;
    }

    @Override
    public void handleMessage(Message msg) {
        logger.info("inactivity timeout : finish");
        magnifier.finish();
    }
}
