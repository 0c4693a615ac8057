/*
 * Tests the control panel on a running preview: torch on and off through galleryIcon and the
 * low-battery toasts, tap to focus, expanding and collapsing the panel, the popup's auto-hide and
 * the tablet's draggable floating menu. Torch and focus are checked through the capture requests
 * AbortableSessionShadow records, a list of repeating requests and a list of single captures, and
 * both are cleared before each test. battery sends a sticky level broadcast before start, so
 * Magnifier already knows the level when the torch is used.
 */
package com.sec.android.app.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import app.magnifier.binding.ControlPanelBinding;
import app.magnifier.preview.SettingKey;
import app.magnifier.preview2.PanelState;
import app.state.CameraState;
import com.sec.android.app.magnifier.ui.FloatingView;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

/** Jobs: torch, tap to focus, and the control panel (expand, collapse, auto-hide, floating menu). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class PanelTest {

    /**
     * The request lists are static, so clearing them makes indexes such as captures.get(0) count
     * only this test's requests.
     */
    @Before
    public void clearRequests() {
        AbortableSessionShadow.repeating.clear();
        AbortableSessionShadow.captures.clear();
    }

    private static ControlPanelBinding panel(Magnifier magnifier) {
        return magnifier.binding.previewModeView.mViewBinding;
    }

    /**
     * Sticky, so a receiver registered after the send still gets this level.
     */
    private static void battery(int level) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void key(Magnifier magnifier, int action) {
        magnifier.dispatchKeyEvent(new KeyEvent(0, 0, action, KeyEvent.KEYCODE_BACK, 0, 0,
                KeyCharacterMap.VIRTUAL_KEYBOARD, 158));
    }

    @Test
    public void torchIconTurnsTheTorchOnAndOffAndResumeTurnsItOff() {
        // At 16% the torch turns on without any toast; the next test shows 15% warns.
        battery(16);
        ActivityController<Magnifier> controller = MagnifierHost.start();
        Magnifier magnifier = controller.get();
        ControlPanelBinding panel = panel(magnifier);

        panel.galleryIcon.performClick();
        // The click shows up in the last repeating request as FLASH_MODE_TORCH.
        assertEquals(CaptureRequest.FLASH_MODE_TORCH, (int) AbortableSessionShadow.lastRepeating().get(CaptureRequest.FLASH_MODE));
        assertEquals(1, magnifier.previewSettings.settings.getValue(SettingKey.TORCH_MODE));
        assertTrue(panel.galleryIcon.isSelected());
        assertEquals(0, ShadowToast.shownToastCount());

        panel.galleryIcon.performClick();
        assertEquals(CaptureRequest.FLASH_MODE_OFF, (int) AbortableSessionShadow.lastRepeating().get(CaptureRequest.FLASH_MODE));
        assertEquals(0, magnifier.previewSettings.settings.getValue(SettingKey.TORCH_MODE));
        assertFalse(panel.galleryIcon.isSelected());

        // The torch is left on across pause and resume; after resume the request no longer asks
        // for the torch, the setting reads 0 and the icon is unselected.
        panel.galleryIcon.performClick();
        controller.pause();
        MagnifierHost.awaitState(magnifier, CameraState.IDLE);
        controller.resume();
        MagnifierHost.surfaceReady(magnifier);
        assertNotEquals(Integer.valueOf(CaptureRequest.FLASH_MODE_TORCH), AbortableSessionShadow.lastRepeating().get(CaptureRequest.FLASH_MODE));
        assertEquals(0, magnifier.previewSettings.settings.getValue(SettingKey.TORCH_MODE));
        assertFalse(panel.galleryIcon.isSelected());
    }

    @Test
    public void lowBatteryWarnsWhenTheTorchTurnsOn() {
        battery(15);
        Magnifier magnifier = MagnifierHost.start().get();
        ControlPanelBinding panel = panel(magnifier);

        panel.galleryIcon.performClick();
        // At 15% the warning is shown, but the torch still turns on.
        assertEquals(magnifier.getString(R.string.low_battery_lowflash_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(CaptureRequest.FLASH_MODE_TORCH, (int) AbortableSessionShadow.lastRepeating().get(CaptureRequest.FLASH_MODE));

        panel.galleryIcon.performClick();
        // Turning the torch off adds no toast: the count stays 1.
        assertEquals(1, ShadowToast.shownToastCount());
        battery(5);
        // At 5% the click shows a different toast.
        panel.galleryIcon.performClick();
        assertEquals(magnifier.getString(R.string.low_battery_flash_toast), ShadowToast.getTextOfLatestToast());
    }

    /** Starts Magnifier on a camera that takes one AE and one AF metering region. */
    private static Magnifier startWithMeteringRegions() {
        Magnifier magnifier = MagnifierHost.start().get();
        // The writes go to the characteristics object the controller caches, after start; the taps
        // that follow see one AE region and one AF region.
        ShadowCameraCharacteristics camera =
                Shadow.extract(magnifier.cameraController.characteristicsCache.characteristics);
        camera.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
        camera.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        return magnifier;
    }

    private static void tap(Magnifier magnifier, float x, float y) {
        long down = SystemClock.uptimeMillis();
        MagnifierHost.touch(magnifier, MotionEvent.ACTION_DOWN, down, x, y);
        MagnifierHost.touch(magnifier, MotionEvent.ACTION_UP, down, x, y);
    }

    @Test
    public void singleTapShowsTheIndicatorThereAndMetersAndFocusesThere() {
        Magnifier magnifier = startWithMeteringRegions();
        View indicator = panel(magnifier).aeAfGroup.getChildAt(0);
        View ring = indicator.findViewById(R.id.ae_af_image);
        // The indicator's size in pixels, also used for the size of the metering box.
        int box = magnifier.getResources().getDimensionPixelSize(R.dimen.ae_af_view_size);

        tap(magnifier, 270, 585);
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        // The margins centre the indicator on the tap, so its left edge is 270 less half the box.
        assertEquals(270 - box / 2, at.leftMargin);
        assertEquals(585 - box / 2, at.topMargin);
        assertEquals(View.VISIBLE, ring.getVisibility());

        // One single capture starts autofocus in AUTO mode.
        assertEquals(1, AbortableSessionShadow.captures.size());
        CaptureRequest trigger = AbortableSessionShadow.captures.get(0);
        assertEquals(CaptureRequest.CONTROL_AF_TRIGGER_START, (int) trigger.get(CaptureRequest.CONTROL_AF_TRIGGER));
        assertEquals(CaptureRequest.CONTROL_AF_MODE_AUTO, (int) trigger.get(CaptureRequest.CONTROL_AF_MODE));
        // 4000x3000 sensor, 1080x2340 screen: the view's y runs along the sensor's x, its mirrored
        // x along the sensor's y, and the box is the indicator's size
        View root = magnifier.binding.previewModeView.getRootView();
        MeteringRectangle region = trigger.get(CaptureRequest.CONTROL_AF_REGIONS)[0];
        // For the 1080x2340 root, y 585 gives a sensor x of 4000 * 585 / 2340 = 1000, and x 270
        // mirrors to a sensor y of 3000 * 810 / 1080 = 2250, each within 2.
        assertEquals(4000f * 585 / root.getHeight(), region.getRect().exactCenterX(), 2);
        assertEquals(3000f * (root.getWidth() - 270) / root.getWidth(), region.getRect().exactCenterY(), 2);
        assertEquals(4000 * box / root.getHeight(), region.getWidth(), 2);
        assertEquals(3000 * box / root.getWidth(), region.getHeight(), 2);
        // Auto-exposure meters the same region as focus.
        assertEquals(region, trigger.get(CaptureRequest.CONTROL_AE_REGIONS)[0]);
        // the repeating request keeps the regions, with the trigger back to idle
        assertEquals(CaptureRequest.CONTROL_AF_TRIGGER_IDLE, (int) AbortableSessionShadow.lastRepeating().get(CaptureRequest.CONTROL_AF_TRIGGER));
        assertEquals(region, AbortableSessionShadow.lastRepeating().get(CaptureRequest.CONTROL_AF_REGIONS)[0]);

        // The indicator ring stays for 3000 ms after the tap: still visible at 2900 ms and hidden
        // at 3000 ms.
        idleFor(2900);
        assertEquals(View.VISIBLE, ring.getVisibility());
        idleFor(100);
        assertEquals(View.INVISIBLE, ring.getVisibility());
    }

    @Test
    public void meteringRegionAtTheEdgeIsShiftedIntoTheZoomedCropNotShrunk() {
        Magnifier magnifier = startWithMeteringRegions();
        View root = magnifier.binding.previewModeView.getRootView();
        int box = magnifier.getResources().getDimensionPixelSize(R.dimen.ae_af_view_size);
        // Progress 1000 is a zoom of 2x, so the region is worked out inside the centred crop of
        // 2000x1500.
        panel(magnifier).expandableSlider.setProgress(1000);

        // 2x: the crop is (1000, 750) - (3000, 2250); the top right corner of the screen
        tap(magnifier, root.getWidth() - 10, 20);
        Rect region = AbortableSessionShadow.captures.get(0).get(CaptureRequest.CONTROL_AF_REGIONS)[0].getRect();
        // The box is moved to start at the crop's corner and keeps the size scaled from the crop:
        // 2000 * box / height wide and 1500 * box / width high.
        assertEquals(1000, region.left);
        assertEquals(750, region.top);
        assertEquals(2000 * box / root.getHeight(), region.width(), 2);
        assertEquals(1500 * box / root.getWidth(), region.height(), 2);
    }

    @Test
    public void settingsIconExpandsThePanelAndBackOrATapOutsideCollapsesIt() {
        Magnifier magnifier = MagnifierHost.start().get();
        PreviewModeView preview = magnifier.binding.previewModeView;
        ControlPanelBinding panel = panel(magnifier);

        panel.settingsIcon.performClick();
        // 500 ms lets the expand step settle. When expanded, the filter menu and top layout show
        // and the zoom slider is hidden.
        idleFor(500);
        assertEquals(PanelState.EXPANDED, preview.panelState);
        assertEquals(View.VISIBLE, panel.filterMenu.getVisibility());
        assertEquals(View.VISIBLE, panel.topLayout.getVisibility());
        assertEquals(View.INVISIBLE, panel.expandableSlider.getVisibility());

        key(magnifier, KeyEvent.ACTION_DOWN);
        key(magnifier, KeyEvent.ACTION_UP);
        // Back with an expanded panel only collapses it; the activity keeps running.
        assertFalse(magnifier.isFinishing());
        assertEquals(PanelState.COLLAPSED, preview.panelState);
        assertEquals(View.INVISIBLE, panel.filterMenu.getVisibility());
        assertEquals(View.GONE, panel.topLayout.getVisibility());
        assertEquals(View.VISIBLE, panel.expandableSlider.getVisibility());

        panel.settingsIcon.performClick();
        idleFor(500);
        // A tap in the preview, away from the expanded panel, also collapses it.
        tap(magnifier, 540, 1000);
        assertEquals(PanelState.COLLAPSED, preview.panelState);
        assertEquals(View.VISIBLE, panel.expandableSlider.getVisibility());
    }

    @Test
    public void popupHidesItselfThreeSecondsAfterTheLastChange() {
        Magnifier magnifier = MagnifierHost.start().get();
        ControlPanelBinding panel = panel(magnifier);

        panel.galleryIcon.performClick();
        assertEquals(View.VISIBLE, panel.exposureLayout.getVisibility());
        // The popup reads the flash string followed by the on string.
        assertEquals(magnifier.getString(R.string.flash) + " " + magnifier.getString(R.string.on),
                panel.exposureText.getText().toString());
        idleFor(2000);
        // The second click comes 2 s after the first and restarts the popup's 3 s: it is still
        // visible 2900 ms later and hidden at 3000 ms, 5 s after the first click.
        panel.galleryIcon.performClick();
        idleFor(2900);
        assertEquals(View.VISIBLE, panel.exposureLayout.getVisibility());
        idleFor(100);
        assertEquals(View.INVISIBLE, panel.exposureLayout.getVisibility());
    }

    // DeviceFlags.isTablet is read once per class load: instrumenting app.feature gives this test a
    // sandbox of its own, where the device reports the tablet feature before Magnifier reads it.
    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi", instrumentedPackages = "app.feature")
    public void floatingMenuFollowsItsHandleWithinItsBoundsOnATablet() {
        // The tablet feature is set before start, so Magnifier's read of it in this sandbox gives
        // true.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("com.samsung.feature.device_category_tablet", true);
        Magnifier magnifier = MagnifierHost.start().get();
        // 100 ms lets the floating menu come into view.
        idleFor(100);
        ControlPanelBinding panel = panel(magnifier);
        FloatingView menu = panel.floatingView;
        assertEquals(View.VISIBLE, menu.getVisibility());
        View parent = (View) menu.getParent();
        int[] at = new int[2];
        panel.menuLayout.getLocationInWindow(at);
        // The drag starts at the centre of menuLayout, the menu's handle.
        float x = at[0] + panel.menuLayout.getWidth() / 2f;
        float y = at[1] + panel.menuLayout.getHeight() / 2f;
        float startX = menu.getX();
        float startY = menu.getY();

        long down = SystemClock.uptimeMillis();
        MagnifierHost.touch(magnifier, MotionEvent.ACTION_DOWN, down, x, y);
        MagnifierHost.touch(magnifier, MotionEvent.ACTION_MOVE, down, x - 100, y + 50);
        // While dragged, the menu is drawn at 0.4 alpha and moves by the finger's offset: 100 left
        // and 50 down.
        assertEquals(0.4f, menu.getAlpha(), 0f);
        assertEquals(startX - 100, menu.getX(), 0.5f);
        assertEquals(startY + 50, menu.getY(), 0.5f);

        // A drag far past the bottom-left corner clamps the menu to x 0 and to the parent's height
        // less the menu's height.
        MagnifierHost.touch(magnifier, MotionEvent.ACTION_MOVE, down, x - 5000, y + 5000);
        assertEquals(0f, menu.getX(), 0f);
        assertEquals(parent.getHeight() - menu.getHeight(), menu.getY(), 0.5f);
        // A drag far past the top-right corner clamps it to the parent's width less the menu's
        // width and to y 0.
        MagnifierHost.touch(magnifier, MotionEvent.ACTION_MOVE, down, x + 5000, y - 5000);
        assertEquals(parent.getWidth() - menu.getWidth(), menu.getX(), 0.5f);
        assertEquals(0f, menu.getY(), 0f);

        MagnifierHost.touch(magnifier, MotionEvent.ACTION_UP, down, x + 5000, y - 5000);
        // Lifting the finger restores full alpha.
        assertEquals(1f, menu.getAlpha(), 0f);
    }
}
