/*
 * Permission helpers that map a permission to its group and check that a whole set is granted. The
 * camera set is what MagnifierUtil checks before opening the permission request screen.
 */
package app.magnifier.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import app.log.Logger;
import kotlin.jvm.internal.Intrinsics;

public abstract class PermissionUtil {

    public static final Logger logger = new Logger(PermissionUtil.class.getSimpleName());

    public static @NonNull String toPermissionGroup(String permission) {
        String permissionGroup = "";
        // A null permission throws NullPointerException in this switch; any permission outside the
        // four cases returns the empty string.
        switch (permission) {
            case Manifest.permission.CAMERA:
                permissionGroup = Manifest.permission_group.CAMERA;
                break;
            case Manifest.permission.RECORD_AUDIO:
                permissionGroup = Manifest.permission_group.MICROPHONE;
                break;
            case Manifest.permission.READ_MEDIA_IMAGES:
                permissionGroup = Manifest.permission_group.READ_MEDIA_VISUAL;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionGroup = Manifest.permission_group.LOCATION;
                break;
        }
        return permissionGroup;
    }

    public static final String[] cameraPermissions = { Manifest.permission.CAMERA };

    public static boolean hasPermissions(@NonNull Context context, @NonNull String[] permissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // Returns false at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }
}
