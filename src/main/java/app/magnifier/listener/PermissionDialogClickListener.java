/*
 * Handles the two buttons of the permissions dialog, chosen by id. Id 0 opens the app's details
 * page in system settings, passing extras that point at the permission settings entry; any other
 * id closes the dialog and finishes the activity.
 */
package app.magnifier.listener;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sec.android.app.magnifier.RequestPermissionsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final RequestPermissionsActivity activity;
    public final int id;

    public PermissionDialogClickListener(RequestPermissionsActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only id 0 opens settings; every other id acts as the cancel button.
        switch (this.id) {
            case 0:
                RequestPermissionsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Open the app's permission settings page
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.parse("package:" + activity.getPackageName()));
                // The bundle sits under the settings fragment arguments key and names the
                // permission settings entry as its key.
                Bundle bundle = new Bundle();
                bundle.putString(":settings:fragment_args_key", "permission_settings");
                intent.putExtra(":settings:show_fragment_args", bundle);
                // NO_HISTORY keeps the settings page off the back stack once the user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // Started with request code 1, so the activity can recognise the return from
                // settings.
                try {
                    activity.startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dialogInterface.dismiss();
                return;
            default:
                RequestPermissionsActivity activity3 = this.activity;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.dismiss();
                activity3.finish();
                return;
        }
    }
}
