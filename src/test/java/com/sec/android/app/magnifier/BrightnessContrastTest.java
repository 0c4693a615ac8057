/*
 * Checks that the brightness and contrast controls of the expanded panel end up in the stored
 * settings and in the renderer's filter program. The @Before method opens the panel, each test
 * reads stored values straight from previewSettings, and nextFrame draws one frame by hand to see
 * what the renderer uses.
 */
package com.sec.android.app.magnifier;

import static org.junit.Assert.assertEquals;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.magnifier.binding.ControlPanelBinding;
import app.magnifier.preview.SettingKey;
import app.state.CameraState;
import magnifier.render.FilterProgram;

/** Job: the brightness and contrast sliders of the expanded panel and their -/+ steps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class BrightnessContrastTest {

    private ActivityController<Magnifier> controller;
    private Magnifier magnifier;
    private ControlPanelBinding panel;

    @Before
    public void expandThePanel() {
        // The settingsIcon click expands the panel, and idling the host lets the click's posted
        // work run before a test touches the panel's views.
        controller = MagnifierHost.start();
        magnifier = controller.get();
        panel = magnifier.binding.previewModeView.mViewBinding;
        panel.settingsIcon.performClick();
        MagnifierHost.idle();
    }

    private int stored(SettingKey key) {
        return magnifier.previewSettings.settings.getValue(key);
    }

    /** The program the renderer draws the next frame with, after that frame. */
    private FilterProgram nextFrame() {
        // A frame is drawn with the host's GL stub before effectProgram's fields are read.
        magnifier.renderer.onDrawFrame(MagnifierHost.GL);
        return magnifier.renderer.effectProgram;
    }

    @Test
    public void movingTheSlidersSetsTheFilterOfTheNextFrame() {
        // Per the assertions, zoomSlider holds brightness and exposureSlider holds contrast.
        // Sliding to the true end stores 50 and to the false end stores -50, which the next frame
        // turns into 0.9 and 0.05.
        MagnifierHost.slideToEnd(magnifier, panel.zoomSlider, true);
        MagnifierHost.slideToEnd(magnifier, panel.exposureSlider, false);
        assertEquals(50, stored(SettingKey.BRIGHTNESS));
        assertEquals(-50, stored(SettingKey.CONTRAST));
        FilterProgram program = nextFrame();
        assertEquals(0.9f, program.brightness, 1e-6f);
        assertEquals(0.05f, program.contrast, 1e-6f);
    }

    @Test
    public void minusAndPlusStepEachSliderByTen() {
        // gridIcon and flashIcon step brightness by +10 and -10, and filterIcon and timerIcon do
        // the same for contrast. Each step is checked from 0 and back to 0.
        panel.gridIcon.performClick();
        assertEquals(10, stored(SettingKey.BRIGHTNESS));
        panel.flashIcon.performClick();
        assertEquals(0, stored(SettingKey.BRIGHTNESS));
        panel.filterIcon.performClick();
        assertEquals(10, stored(SettingKey.CONTRAST));
        panel.timerIcon.performClick();
        assertEquals(0, stored(SettingKey.CONTRAST));
    }

    @Test
    public void brightnessAndContrastSurvivePauseAndResume() {
        // Three +10 brightness steps give 30 and two -10 contrast steps give -20. The sliders must
        // show these again after resume, and the next frame must turn them into 0.54 and 0.62.
        for (int i = 0; i < 3; i++) {
            panel.gridIcon.performClick();
        }
        panel.timerIcon.performClick();
        panel.timerIcon.performClick();
        controller.pause();
        // The camera is left to reach IDLE before resume, and surfaceReady is called after it,
        // before the frame is drawn.
        MagnifierHost.awaitState(magnifier, CameraState.IDLE);
        controller.resume();
        MagnifierHost.surfaceReady(magnifier);

        assertEquals(30, panel.zoomSlider.getProgress());
        assertEquals(-20, panel.exposureSlider.getProgress());
        FilterProgram program = nextFrame();
        assertEquals(0.54f, program.brightness, 1e-6f);
        assertEquals(0.62f, program.contrast, 1e-6f);
    }
}
