/*
 * Wraps two Context calls: registering a broadcast receiver and starting a foreground service.
 * When the non-exported flag is set without a permission, registration builds a package-scoped
 * permission name, requires the app's own check of it to pass, and registers with it. Otherwise it
 * passes the caller's permission through along with only the lowest flag bit.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import activity.ActivityScopeManager;

import permissions.PermissionChecker;

public abstract class ReceiverCompat {
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver,
                                                IntentFilter filter, String permission,
                                                Handler scheduler, int flags) {
        // Flag 4 marks a non-exported receiver; without an explicit permission it is guarded by an app-private one.
        if ((flags & 4) != 0 && permission == null) {
            String notExportedPermission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            // Any result other than 0 throws, so the substituted permission is never used for
            // registration unless this check passes first.
            if (PermissionChecker.checkPermission(context, notExportedPermission) != 0) {
                throw new RuntimeException(ActivityScopeManager.getContentViewEffect("Permission ", notExportedPermission,
                        " is required by your application to receive broadcasts, please add it to your manifest"));
            }
            return context.registerReceiver(receiver, filter, notExportedPermission, scheduler);
        }
        // Only bit value 1 survives the mask; for example flags 5 with a permission given reaches
        // here and passes 1, dropping the 4.
        return context.registerReceiver(receiver, filter, permission, scheduler, flags & 1);
    }

    public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
