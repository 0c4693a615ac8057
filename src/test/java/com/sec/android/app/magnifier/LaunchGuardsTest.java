/*
 * Checks the conditions that keep Magnifier's camera closed or end the activity: a phone call, a
 * VoIP audio mode, a device-policy camera ban, multi-window mode, an empty battery and ten minutes
 * without input. It also checks rotation, the back key, the first analytics hit and configuration
 * changes. Before each test, addCamera grants CAMERA and registers a back camera. Each test then
 * brings the activity up in one of two ways: launch stops at resumed without waiting for a
 * preview, while start also drives the GL thread's calls until the camera is PREVIEWING.
 * assertBlocked is the shared check for a blocked launch, and it also tears that activity down.
 */
package com.sec.android.app.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telecom.TelecomManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import analytics.Analytics;
import app.magnifier.binding.ControlPanelBinding;
import app.magnifier.preview2.PanelState;
import app.state.CameraState;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

/** Job: launch guards, inactivity timeout, rotation, keys and analytics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class LaunchGuardsTest {
    /**
     * The Robolectric application for the test; its shadow grants permissions, and its system
     * services are the faked telecom, audio, policy and sensor managers the tests adjust.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so every launch below finds the permission granted and a camera with
     * the three SIZES outputs registered.
     */
    @Before
    public void addCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MagnifierHost.addCamera(MagnifierHost.SIZES);
    }

    /**
     * Builds the activity without running any lifecycle step, so a caller can still change the
     * activity between create and start, as the multi-window test does.
     */
    private static ActivityController<Magnifier> build() {
        return Robolectric.buildActivity(Magnifier.class, MagnifierHost.launcherIntent());
    }

    /** Launches from the launcher without waiting for a preview (a guard may keep the camera closed). */
    private static ActivityController<Magnifier> launch() {
        return build().setup();
    }

    /** Launches and runs the GL thread's calls until the preview runs. */
    private static ActivityController<Magnifier> start() {
        ActivityController<Magnifier> controller = launch();
        MagnifierHost.surfaceReady(controller.get());
        return controller;
    }

    /**
     * Idles the main looper first so a posted toast has been shown, then checks three things: the
     * latest toast is the given string, cameraRestricted is set and the controller is still IDLE.
     * Destroying the activity at the end lets one test launch a second blocked activity, as the
     * VoIP and policy test does.
     */
    private void assertBlocked(ActivityController<Magnifier> controller, int toast) {
        Magnifier magnifier = controller.get();
        MagnifierHost.idle();
        assertEquals(magnifier.getString(toast), ShadowToast.getTextOfLatestToast());
        assertTrue(magnifier.cameraRestricted);
        assertEquals(CameraState.IDLE, magnifier.cameraController.state);
        controller.pause().stop().destroy();
    }

    /**
     * Advances the main looper's clock by whole seconds and runs every task due in that span, so
     * timeouts fire without real waiting.
     */
    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static boolean key(Magnifier magnifier, int action) {
        return key(magnifier, action, KeyEvent.KEYCODE_BACK);
    }

    /**
     * Both times are now, with no repeat, no meta state, device id -1 and a fixed scan code; the
     * result tells whether the activity consumed the key.
     */
    private static boolean key(Magnifier magnifier, int action, int keyCode) {
        long now = SystemClock.uptimeMillis();
        return magnifier.dispatchKeyEvent(new KeyEvent(now, now, action, keyCode, 0, 0, -1, 158));
    }

    @Test
    public void launchInACallShowsTheToastAndKeepsTheCameraClosed() {
        // Clearing the singleton makes the launch create a new Analytics, so the log at index 0 is
        // this launch's hit and not one left from an earlier test.
        Analytics.instance = null;
        shadowOf(app.getSystemService(TelecomManager.class)).setIsInCall(true);
        ActivityController<Magnifier> controller = launch();
        // The first logged hit is the screen view; its two fields are compared with fixed values.
        Map<String, String> screenView = Analytics.instance.tracker.getLogs().get(0);
        assertEquals("001", screenView.get("pn"));
        assertEquals("pv", screenView.get("t"));

        // the blocked screen's buttons and keys do nothing, and back closes it on key-up
        Magnifier magnifier = controller.get();
        ControlPanelBinding panel = magnifier.binding.previewModeView.mViewBinding;
        panel.galleryIcon.performClick();
        panel.settingsIcon.performClick();
        panel.modeIcon4.performClick();
        key(magnifier, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        key(magnifier, KeyEvent.ACTION_DOWN);
        key(magnifier, KeyEvent.ACTION_UP);
        // Back finishes the activity only on key-up; the earlier back key-down and volume key-down
        // do not.
        assertTrue(magnifier.isFinishing());
        // galleryIcon is the torch toggle, and it stays unselected, so the click did not turn the
        // torch on.
        assertFalse(panel.galleryIcon.isSelected());
        assertBlocked(controller, R.string.call_in_progress);
    }

    @Test
    public void voipAudioModeAndDevicePolicyAlsoKeepTheCameraClosed() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // MODE_IN_COMMUNICATION alone, with no telecom call, already gives the call toast.
        audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
        assertBlocked(launch(), R.string.call_in_progress);

        // Normal audio mode is restored so that only the policy ban remains to block the second
        // launch.
        audio.setMode(AudioManager.MODE_NORMAL);
        DevicePolicyManager policy = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(app, "test.Admin");
        // The policy call is made for an admin the shadow reports as active.
        shadowOf(policy).setActiveAdmin(admin);
        policy.setCameraDisabled(admin, true);
        assertBlocked(launch(), R.string.camera_disabled_by_policy);
    }

    @Test
    public void multiWindowAtLaunchOrLaterShowsTheToastAndFinishes() {
        // Only create has run, so the multi-window flag is in place when start and resume run, and
        // the activity finishes during those steps.
        ActivityController<Magnifier> controller = build().create();
        shadowOf(controller.get()).setInMultiWindowMode(true);
        controller.start().resume();
        assertTrue(controller.get().isFinishing());
        // The message is formatted with the app name.
        assertEquals(app.getString(R.string.multi_window_not_supported, app.getString(R.string.app_name)),
                ShadowToast.getTextOfLatestToast());

        Magnifier running = start().get();
        assertFalse(running.isFinishing());
        shadowOf(running).setInMultiWindowMode(true);
        // Setting the shadow's flag does not itself call the callback, so the test calls it to
        // reach the check a running activity makes.
        running.onMultiWindowModeChanged(true, running.getResources().getConfiguration());
        assertTrue(running.isFinishing());
    }

    @Test
    public void batteryAtZeroFinishesOnlyWhileResumed() {
        ActivityController<Magnifier> controller = start();
        Magnifier magnifier = controller.get();
        // Level 0 of scale 100 is an empty battery.
        Intent empty = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 0).putExtra("scale", 100);
        // While paused, the empty-battery broadcast must not finish the activity.
        controller.pause();
        app.sendBroadcast(empty);
        MagnifierHost.idle();
        assertFalse(magnifier.isFinishing());

        controller.resume();
        // A low-battery broadcast, even at level 1, does not finish the activity; only the changed
        // broadcast at level 0 does.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW).putExtra("level", 1));
        MagnifierHost.idle();
        assertFalse(magnifier.isFinishing());
        app.sendBroadcast(empty);
        MagnifierHost.idle();
        assertTrue(magnifier.isFinishing());
        assertEquals(app.getString(R.string.battery_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tenMinutesWithoutInteractionFinishesAndAnInteractionRestartsTheCount() {
        ActivityController<Magnifier> controller = start();
        Magnifier magnifier = controller.get();
        controller.pause();
        // 700 s paused is more than the 600 s limit, yet the activity stays open.
        idleFor(700);
        assertFalse(magnifier.isFinishing());
        controller.resume();

        // 599 s after resume the activity is still open, one second short of ten minutes.
        idleFor(599);
        assertFalse(magnifier.isFinishing());
        long now = SystemClock.uptimeMillis();
        // A touch down then cancel counts as interaction. The next 599 s total 1198 s since
        // resume, well past ten minutes, and the activity is still open, so the touch restarted
        // the count; one more second makes 600 s since the touch, and the activity finishes.
        magnifier.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        magnifier.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        idleFor(599);
        assertFalse(magnifier.isFinishing());
        idleFor(1);
        assertTrue(magnifier.isFinishing());
    }

    @Test
    public void aRotationReachesLastOrientationAndThePanels() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // The accelerometer is added before the activity starts, so it is present when Magnifier
        // looks for sensors.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Magnifier magnifier = start().get();

        // gravity along -x: the device is turned a quarter clockwise
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {-9.8f, 0, 0}).build());
        assertEquals(90, magnifier.lastOrientation);

        // The display is turned to ROTATION_90 and the layout is measured at the landscape size
        // 2340x1080 before the rotations are read: the common layout counter-turns by -90 while
        // the preview and its panel turn by 90.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        CommonLayout layout = magnifier.binding.commonLayout;
        layout.measure(View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        PreviewModeView preview = magnifier.binding.previewModeView;
        assertEquals(-90f, layout.getRotation(), 0f);
        assertEquals(90, preview.screenRotation);
        assertEquals(90f, preview.mViewBinding.panelLayout.getRotation(), 0f);
    }

    @Test
    public void backCollapsesTheExpandedPanelElseFinishesOnKeyUp() {
        Magnifier magnifier = start().get();
        PreviewModeView preview = magnifier.binding.previewModeView;
        // Idling lets the click's work finish before the panel state is read.
        preview.mViewBinding.settingsIcon.performClick();
        MagnifierHost.idle();
        assertEquals(PanelState.EXPANDED, preview.panelState);

        // The first back key-down is consumed, and its key-up collapses the panel instead of
        // finishing, which brings the expandableSlider back into view.
        assertTrue(key(magnifier, KeyEvent.ACTION_DOWN));
        key(magnifier, KeyEvent.ACTION_UP);
        MagnifierHost.idle();
        assertFalse(magnifier.isFinishing());
        assertEquals(View.VISIBLE, preview.mViewBinding.expandableSlider.getVisibility());

        // With the panel collapsed, the second back key-down still does not finish; only its
        // key-up does.
        assertTrue(key(magnifier, KeyEvent.ACTION_DOWN));
        assertFalse(magnifier.isFinishing());
        key(magnifier, KeyEvent.ACTION_UP);
        assertTrue(magnifier.isFinishing());
    }

    @Test
    public void aScreenLayoutChangeRecreatesTheActivity() {
        ActivityController<Magnifier> controller = start();
        Magnifier first = controller.get();
        Configuration config = new Configuration(first.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric recreates an activity for a change the activity does not handle itself, so
        // getting the same instance back shows orientation is handled in place.
        controller.configurationChange(config, first.getResources().getDisplayMetrics(), ActivityInfo.CONFIG_ORIENTATION);
        MagnifierHost.idle();
        assertSame(first, controller.get());

        // XOR flips the long-screen bits of screenLayout, so the configuration differs in screen
        // layout alone. That change yields a new activity instance.
        config.screenLayout ^= Configuration.SCREENLAYOUT_LONG_MASK;
        controller.configurationChange(config, first.getResources().getDisplayMetrics(), ActivityInfo.CONFIG_SCREEN_LAYOUT);
        MagnifierHost.idle();
        assertNotSame(first, controller.get());
    }
}
