/*
 * Checks that a launcher start of Magnifier reaches a running preview with its window set up. The
 * test asserts the night mode, the keep-screen-on flag, the hide-navigation flag, which mode view
 * is shown, and which presenters and setting updaters the views share with the activity. It also
 * covers the first slider values, the camera going IDLE on pause and back to PREVIEWING on resume,
 * the snapping of near-zero brightness on resume, and how the preview size is picked from the
 * camera's output sizes for the 1080x2340 screen (360x780 dp at xxhdpi).
 */
package com.sec.android.app.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.magnifier.binding.ControlPanelBinding;
import app.magnifier.preview.SettingKey;
import app.state.CameraState;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

/** Job: the app starts from the launcher and shows the magnifier screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class MagnifierStartTest {

    @Test
    public void launcherStartShowsTheMagnifierScreen() {
        ActivityController<Magnifier> controller = MagnifierHost.start();
        Magnifier magnifier = controller.get();

        // Starting Magnifier sets the app-wide default night mode to always night.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue((magnifier.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((magnifier.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0);
        assertEquals(View.VISIBLE, magnifier.binding.surfaceView.getVisibility());
        assertEquals(View.VISIBLE, magnifier.binding.previewModeView.getVisibility());
        assertNotEquals(View.VISIBLE, magnifier.binding.freezeModeView.getVisibility());
        PreviewModeView preview = magnifier.binding.previewModeView;
        // The views must hold the very same presenter and settings objects the activity holds, not
        // copies, so settings changed through either side are seen by both.
        assertSame(magnifier.previewPresenter, preview.mPresenter);
        assertSame(magnifier.previewSettings, preview.mSettingUpdater);
        assertSame(magnifier.freezePresenter, magnifier.binding.freezeModeView.presenter);
        assertEquals(CameraState.PREVIEWING, magnifier.cameraController.state);

        ControlPanelBinding panel = preview.mViewBinding;
        int storedZoom = magnifier.previewSettings.settings.getValue(SettingKey.PREVIEW_ZOOM_VALUE);
        // The slider shows the stored zoom less 1000: a stored 1000 shows as progress 0, and the
        // progress of 1000 set in PanelTest stands for a stored 2000.
        assertEquals(storedZoom - 1000, panel.expandableSlider.getProgress());
        assertEquals(101, panel.zoomSlider.stepCount);
        assertEquals(101, panel.exposureSlider.stepCount);
        // The torch starts off.
        assertEquals(0, magnifier.previewSettings.settings.getValue(SettingKey.TORCH_MODE));

        controller.pause();
        // Closing the camera runs on the camera's threads, so the test waits for IDLE instead of
        // reading the state at once.
        MagnifierHost.awaitState(magnifier, CameraState.IDLE);
        assertEquals(CameraState.IDLE, magnifier.cameraController.state);
        controller.resume();
        // Resume needs the GL surface calls again before the preview restarts, and the settings
        // object is still the one wired at launch.
        MagnifierHost.surfaceReady(magnifier);
        assertEquals(CameraState.PREVIEWING, magnifier.cameraController.state);
        assertSame(magnifier.previewSettings, preview.mSettingUpdater);
        controller.pause().stop().destroy();
    }

    @Test
    public void nearZeroBrightnessAndContrastSnapToZeroOnResume() {
        ActivityController<Magnifier> controller = MagnifierHost.start();
        Magnifier magnifier = controller.get();
        // The values are written straight to the settings store, so only the resume path brings
        // them onto the sliders.
        magnifier.previewSettings.settings.setValue(SettingKey.BRIGHTNESS, 4);
        magnifier.previewSettings.settings.setValue(SettingKey.CONTRAST, 30);
        controller.pause().resume();
        ControlPanelBinding panel = magnifier.binding.previewModeView.mViewBinding;
        // After resume, the brightness of 4 shows as 0 on zoomSlider, while the contrast of 30
        // keeps its value on exposureSlider.
        assertEquals(0, panel.zoomSlider.getProgress());
        assertEquals(30, panel.exposureSlider.getProgress());
    }

    /**
     * Registers a camera with only the given output sizes and reads the size picked during setup;
     * the GL surface calls are not needed for this.
     */
    private Size chosenPreviewSize(Size... sizes) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MagnifierHost.addCamera(sizes);
        Magnifier magnifier = Robolectric.buildActivity(Magnifier.class, MagnifierHost.launcherIntent()).setup().get();
        return magnifier.surfaceManager.previewSize;
    }

    @Test
    public void previewSizeMatchesTheScreenRatioWithTheClosestHeight() {
        // 1080x2340 screen: ratio 2.1667; 2400x1080 (2.222) is off by more than 0.016
        assertEquals(new Size(2340, 1080),
                chosenPreviewSize(new Size(2400, 1080), new Size(1560, 720), new Size(2340, 1080)));
    }

    @Test
    public void previewSizeFallsBackToTheClosestHeight() {
        // No size matches 2.1667: 1280x720 and 1920x1080 are 1.778 and 640x480 is 1.333. The pick
        // then falls back to the height closest to 1080.
        assertEquals(new Size(1920, 1080),
                chosenPreviewSize(new Size(1280, 720), new Size(1920, 1080), new Size(640, 480)));
    }
}
