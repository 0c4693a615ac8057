/*
 * Closes the permissions activity when its dialog is cancelled, dismissing the dialog first.
 */
package app.magnifier.listener;

import android.content.DialogInterface;

import com.sec.android.app.magnifier.RequestPermissionsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogCancelListener implements DialogInterface.OnCancelListener {
    public final RequestPermissionsActivity activity;

    public PermissionDialogCancelListener(RequestPermissionsActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        RequestPermissionsActivity activity = this.activity;
        // Throws if the listener was built without an activity.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // The dialog is dismissed before the activity finishes.
        dialogInterface.dismiss();
        activity.finish();
    }
}
