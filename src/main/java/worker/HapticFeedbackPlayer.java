package worker;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import app.log.Logger;
import core.BackgroundTask;

/**
 * Plays the haptic feedback of a task's event on the worker thread, when the device has a
 * vibrator and the user's touch feedback setting is on.
 */
public final class HapticFeedbackPlayer implements BackgroundWorker.TaskListener {
    private final Logger logger = new Logger("HapticFeedback");
    private final Context context;
    private final Vibrator vibrator;

    public HapticFeedbackPlayer(Context context) {
        this.context = context.getApplicationContext();
        this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void onTask(BackgroundTask task) {
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // A missing setting reads as on, the platform's default.
        if (Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) == 0) {
            return;
        }
        vibrator.vibrate(VibrationEffect.createPredefined(task.event.effectId));
        logger.verbose("haptic feedback : " + task.event);
    }
}
