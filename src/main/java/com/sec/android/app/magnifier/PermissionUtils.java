/*
 * Static helpers for runtime permissions. They check that a set of permissions is granted,
 * redirect to RequestPermissionsActivity when the camera permission is missing, look up the icon
 * and label of a permission's group, and open the app's system settings page. The permission lists
 * live in private arrays and are handed out through getters. startPermissionActivity passes the
 * caller's window flags and launching intent to the request screen under the two public extra
 * keys.
 */
package com.sec.android.app.magnifier;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import sem.SemFramework;

public class PermissionUtils {

    public static final String TAG = "PermissionUtils";

    private static final String PACKAGE_URI_PREFIX = "package:";

    /**
     * The permissions startPermissionActivity requires: the camera permission only.
     */
    private static final String[] REQUIRED_PERMISSIONS = {
        "android.permission.CAMERA"
    };

    private static final String[] STORAGE_PERMISSION = {
        "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private static final String[] STORAGE_PERMISSION_READ = {
        "android.permission.READ_EXTERNAL_STORAGE"
    };

    public static final String PREVIOUS_ACTIVITY_WINDOW_FLAG = "previous_window_flag";
    public static final String PREVIOUS_ACTIVITY_INTENT = "previous_intent";

    /**
     * Returns the array itself, not a copy, so callers must not modify it.
     */
    public static String[] getStoragePermission() {
        return STORAGE_PERMISSION;
    }

    public static String[] getStoragePermission_read() {
        return STORAGE_PERMISSION_READ;
    }

    /**
     * Returns true when permissions were missing, in which case the caller has been redirected and
     * finished. Returns false, having done nothing, when every required permission is already
     * held.
     */
    public static boolean startPermissionActivity(Activity activity) {
        Log.d(TAG, "startPermissionActivity");
        boolean failed = false;
        if (!hasPermissions(activity, getRequiredPermissions())) {
            Intent intent = new Intent(activity, RequestPermissionsActivity.class);
            intent.putExtra(PREVIOUS_ACTIVITY_WINDOW_FLAG, activity.getWindow().getAttributes().flags);
            intent.putExtra(PREVIOUS_ACTIVITY_INTENT, activity.getIntent());
            activity.startActivity(intent);
            // Finishing removes the calling activity, so the request screen takes its place.
            activity.finish();
            failed = true;
        }
        return failed;
    }

    /**
     * Every permission must be granted: the first one not granted returns false, and an empty
     * array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resolves the permission to its group, then loads the group's icon through this context's
     * resources. Returns null when the PackageManager is unavailable or either name is unknown.
     */
    public static Drawable getPermissionGroupDrawable(Context context, String requestedPermission) {
        Drawable iconDrawable = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                SemFramework.secD(TAG, "PackageManager is null");
            } else {
                PermissionInfo permissionInfo = packageManager.getPermissionInfo(requestedPermission, PackageManager.GET_PERMISSIONS);
                PermissionGroupInfo groupInfo = packageManager.getPermissionGroupInfo(permissionInfo.group, PackageManager.GET_PERMISSIONS);
                iconDrawable = context.getResources().getDrawable(groupInfo.icon, null);
            }
        } catch (PackageManager.NameNotFoundException exception) {
            SemFramework.secD(TAG, "Couldn't get resource", exception);
        }
        return iconDrawable;
    }

    /**
     * Performs the same lookup as getPermissionGroupDrawable but returns the group's label text,
     * or null on the same failures.
     */
    public static String getPermissionGroupString(Context context, String requestedPermission) {
        String label = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                SemFramework.secD(TAG, "PackageManager is null");
            } else {
                PermissionInfo permissionInfo = packageManager.getPermissionInfo(requestedPermission, PackageManager.GET_PERMISSIONS);
                PermissionGroupInfo groupInfo = packageManager.getPermissionGroupInfo(permissionInfo.group, PackageManager.GET_PERMISSIONS);
                label = context.getResources().getString(groupInfo.labelRes);
            }
        } catch (PackageManager.NameNotFoundException exception) {
            SemFramework.secD(TAG, "Couldn't get resource", exception);
        }
        return label;
    }

    public static String[] getRequiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    public static void startAppInfo(Activity launcherActivity, int requestCode) {
        // The package: URI selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(PACKAGE_URI_PREFIX + launcherActivity.getPackageName()));
        // NO_HISTORY keeps the settings page out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // If no activity handles the intent, the failure is only printed and no result arrives for
        // requestCode.
        try {
            launcherActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }
    }
}
