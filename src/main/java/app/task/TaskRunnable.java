/*
 * Packs one deferred call into a Runnable: kind 0 sends an Intent to an IntentDispatcher, kind 1
 * posts a Notification through a SystemForegroundService's notification manager, and any other
 * kind sets a typeface on a TextView; value is the extra int that each call takes.
 */
package app.task;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int value;

    public TaskRunnable(int value, int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every kind other than 0 or 1 falls to the typeface case, so target must then be a
        // TextView and argument a Typeface, or the casts throw ClassCastException.
        switch (this.kind) {
            case 0:
                ((IntentDispatcher) this.target).dispatch((Intent) this.argument, this.value);
                return;
            case 1:
                SystemForegroundService systemForegroundService = (SystemForegroundService) this.argument;
                systemForegroundService.mNotificationManager.notify(this.value, (Notification) this.target);
                return;
            default:
                ((TextView) this.target).setTypeface((Typeface) this.argument, this.value);
                return;
        }
    }

    /**
     * Shortcut for kind 1, in which value becomes the notification id passed to notify.
     */
    public TaskRunnable(SystemForegroundService systemForegroundService, int notificationId, Notification notification) {
        this.kind = 1;
        this.argument = systemForegroundService;
        this.value = notificationId;
        this.target = notification;
    }
}
