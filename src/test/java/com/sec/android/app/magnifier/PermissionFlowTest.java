/*
 * Drives the camera permission path with CAMERA denied. handOver launches Magnifier the way the
 * launcher does, checks that it gives up and hands its launch intent to
 * RequestPermissionsActivity, then creates that activity from the handed-over intent. Each test
 * answers the request differently: granted, denied with a settings link, or closed by a broadcast.
 * The outcome is read from the shadow's queue of started activities and from the activity's
 * finishing state.
 */
package com.sec.android.app.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job: camera permission flow, from the launcher start without CAMERA. */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {

    /**
     * Shared setup for every test; it returns the request activity already created, so each test
     * starts right after the permission request was made.
     */
    private RequestPermissionsActivity handOver() {
        Application app = RuntimeEnvironment.getApplication();
        // Denying CAMERA before the launch is what makes Magnifier take the permission branch
        // instead of opening the camera.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, Magnifier.class.getName());
        Magnifier magnifier = Robolectric.buildActivity(Magnifier.class, launch).create().get();
        assertTrue(magnifier.isFinishing());
        // Magnifier must finish without inflating its layout, so binding stays null.
        assertNull(magnifier.binding);
        Intent next = shadowOf(magnifier).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), next.getComponent().getClassName());
        // The previous_intent extra carries Magnifier's own launch intent, which the request
        // activity relaunches once the permission is granted.
        assertEquals(Magnifier.class.getName(),
                ((Intent) next.getParcelableExtra("previous_intent")).getComponent().getClassName());
        return Robolectric.buildActivity(RequestPermissionsActivity.class, next).create().get();
    }

    @Test
    public void grantedRelaunchesMagnifier() {
        RequestPermissionsActivity activity = handOver();
        // The request made in onCreate is read back from the shadow; only its first permission is
        // checked.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Request code 1 and the result are passed by hand, because Robolectric shows no
        // permission prompt that could answer.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(Magnifier.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedForGoodShowsGroupsAndOpensSettings() {
        // A camera permission group labelled with app_name is registered, so the denial dialog has
        // one known entry whose label can be compared.
        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = Manifest.permission_group.CAMERA;
        group.packageName = "android";
        group.labelRes = R.string.app_name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionGroupInfo(group);
        RequestPermissionsActivity activity = handOver();
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        ListView list = dialog.findViewById(R.id.txt_permission_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.app_name), list.getAdapter().getItem(0));
        // Pressing the positive button leads to the app details settings page; idle runs posted
        // work before the started activities are read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MagnifierHost.idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes each intent it returns, so this loop skips any intents
        // started before the settings one.
        while (!"android.settings.APPLICATION_DETAILS_SETTINGS".equals(settings.getAction())) {
            settings = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void finishBroadcastClosesTheRequest() {
        RequestPermissionsActivity activity = handOver();
        // FINISH_ACTION goes out as an ordinary broadcast; idling the main looper delivers it to
        // the activity's receiver before finishing is checked.
        activity.sendBroadcast(new Intent(RequestPermissionsActivity.FINISH_ACTION));
        MagnifierHost.idle();
        assertTrue(activity.isFinishing());
    }
}
