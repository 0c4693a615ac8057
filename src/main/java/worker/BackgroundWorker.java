package worker;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.log.Logger;
import core.BackgroundTask;

/**
 * A handler thread for LaunchManager's background tasks, and the listener that carries them out
 * (haptic feedback). start() runs on every resume; LaunchManager stops the thread and clears the
 * listener when the activity leaves the foreground, and postTask drops tasks while handler is null.
 */
public final class BackgroundWorker {

    /** Carries out a task on the worker thread. */
    public interface TaskListener {
        void onTask(BackgroundTask task);
    }

    public final Logger logger = new Logger("BackgroundWorker");
    public final Context context;
    public HandlerThread thread;
    public Handler handler;
    public TaskListener listener;

    public BackgroundWorker(Context context) {
        this.context = context;
    }

    /** Starts the thread and sets the listener; does nothing for parts already running. */
    public void start() {
        if (thread == null) {
            HandlerThread handlerThread = new HandlerThread("MagnifierBackgroundWorker");
            handlerThread.start();
            thread = handlerThread;
            handler = new Handler(handlerThread.getLooper());
            logger.debug("startHandler");
        }
        if (listener == null) {
            listener = new HapticFeedbackPlayer(context);
        }
    }
}
