/*
 * Receives broadcasts and reacts according to classId: 0 finishes the owning permissions activity
 * when a finish action arrives, and 1 watches battery broadcasts and closes the magnifier when the
 * reported level is zero or less. Other classId values do nothing. Each branch checks its
 * parameters for null before reading the intent.
 */
package app.magnifier.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.RequestPermissionsActivity;
import com.sec.android.app.magnifier.managers.LaunchManager;
import kotlin.jvm.internal.Intrinsics;
import app.log.LogUtil;
import app.log.Logger;

/**
 * One receiver class serves the app's owners chosen by classId: 0 RequestPermissionsActivity, 1
 * LaunchManager. owner is cast, so it must match. (The library cases, 2 ReceiverMenuDelegate and
 * WorkConstraintsHandler, are kept out of the build in MagnifierBroadcastReceiverLibrary.)
 */
public final class MagnifierBroadcastReceiver extends BroadcastReceiver {
    public final int classId;
    public final Object owner;

    public MagnifierBroadcastReceiver(int classId, Object owner) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Each case casts owner only after its action check passes, so an unrelated broadcast
        // never touches owner.
        switch (this.classId) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // Any other action is ignored and the activity stays open.
                if (Intrinsics.areEqual(intent.getAction(), "com.sec.android.app.magnifier.FINISH_SNAPNOTE")) {
                    Logger logger = LogUtil.logger;
                    RequestPermissionsActivity requestPermissionsActivity = (RequestPermissionsActivity) this.owner;
                    LogUtil.log(requestPermissionsActivity.logger, "FINISH_MAGNIFIER");
                    requestPermissionsActivity.finish();
                    break;
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                String action = intent.getAction();
                // Only the changed and low battery actions are handled; other actions fall through
                // to break.
                if (Intrinsics.areEqual("android.intent.action.BATTERY_CHANGED", action) || Intrinsics.areEqual("android.intent.action.BATTERY_LOW", action)) {
                    LaunchManager launchManager = (LaunchManager) this.owner;
                    launchManager.getClass();
                    // Missing extras get defaults: status 1, scale 100, and level equal to scale,
                    // so an intent without a level reads as full and never closes the app.
                    int status = intent.getIntExtra("status", 1);
                    int scale = intent.getIntExtra("scale", 100);
                    int level = intent.getIntExtra("level", scale);
                    Logger logger = LogUtil.logger;
                    LogUtil.debug(launchManager.logger, "handleBatteryChanged : Level = " + level + "/" + scale + ", Status = " + status);
                    // Example: level 0 of scale 100 closes the app, while level 1 of 100 only
                    // logs.
                    if (level <= 0) {
                        Magnifier magnifier = (Magnifier) launchManager.context;
                        magnifier.getClass();
                        // Shows a long toast from a string resource on the magnifier before
                        // finishing it.
                        String string = magnifier.getResources().getString(2131689564);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        Toast.makeText(magnifier, string, Toast.LENGTH_LONG).show();
                        magnifier.finish();
                        break;
                    }
                }
                break;
        }
    }
}
