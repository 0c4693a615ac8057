package app.magnifier.listener;

import android.content.Context;
import android.content.Intent;

import app.window.ReceiverMenuDelegate;
import app.work.constraints.WorkConstraintsHandler;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kept out of the build (the pom excludes *Library*): the cases of MagnifierBroadcastReceiver's
 * onReceive that belong to library code nothing in the program constructs. Case 2 served
 * appcompat's ReceiverMenuDelegate (app/window, itself out of the build) and any other id a
 * work-manager constraint tracker (WorkConstraintsHandler). Lines kept as they were.
 */
final class MagnifierBroadcastReceiverLibrary {

    static void onReceive(int classId, Object owner, Context context, Intent intent) {
        switch (classId) {
            case 2:
                ((ReceiverMenuDelegate) owner).onStateChanged();
                break;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                ((WorkConstraintsHandler) owner).handle(intent);
                break;
        }
    }
}
