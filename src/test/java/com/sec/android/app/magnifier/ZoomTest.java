/*
 * Drives preview zoom through each input and checks the result in three places: slider progress,
 * the PREVIEW_ZOOM_VALUE setting, and the crop region and zoom ratio of the last repeating camera
 * request. In every expected pair the stored value is progress plus 1000, and the ratio is stored
 * / 1000, so progress 1000 means 2x and crops the middle half of FULL. Each test starts a fresh
 * Magnifier with the repeating-request record cleared. Some tests pause the activity or take away
 * its top position first, to check that zoom survives a restarted preview.
 */
package com.sec.android.app.magnifier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.magnifier.binding.ControlPanelBinding;
import app.magnifier.preview.SettingKey;
import app.state.CameraState;

/** Job: zoom by the slider, the -/+ buttons (tap and hold), pinch, swipes and the volume keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class ZoomTest {

    /**
     * The crop region at stored zoom 1000, ratio 1x; every other expected crop is this rectangle
     * shrunk around its centre, for example 2x gives 1000, 750, 3000, 2250.
     */
    private static final Rect FULL = new Rect(0, 0, 4000, 3000);

    private ActivityController<Magnifier> controller;
    private Magnifier magnifier;
    private ControlPanelBinding panel;

    @Before
    public void startPreview() {
        // Cleared before the start so that lastRepeating returns a request from this test's
        // session, not one left by an earlier test.
        AbortableSessionShadow.repeating.clear();
        controller = MagnifierHost.start();
        magnifier = controller.get();
        // The preview control panel binding; its slider and the modeIcon3 and modeIcon4 buttons
        // are the zoom controls used below.
        panel = magnifier.binding.previewModeView.mViewBinding;
    }

    private int storedZoom() {
        return magnifier.previewSettings.settings.getValue(SettingKey.PREVIEW_ZOOM_VALUE);
    }

    /** Slider progress, stored value and the repeating request's crop region and zoom ratio. */
    private void assertZoom(int progress, int stored, Rect crop) {
        assertEquals(progress, panel.expandableSlider.getProgress());
        assertEquals(stored, storedZoom());
        CaptureRequest request = AbortableSessionShadow.lastRepeating();
        assertEquals(crop, request.get(CaptureRequest.SCALER_CROP_REGION));
        // The ratio must equal stored / 1000 with zero tolerance; for stored 6000 that is 6.0.
        assertEquals(stored / 1000f, request.get(CaptureRequest.CONTROL_ZOOM_RATIO), 0f);
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock so that delayed repeats and long-press callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Two fingers put down on the preview spans[0] px apart, one above the other around y 1170, moved
     * apart to each next span and lifted. */
    private void pinch(int... spans) {
        // All events share this down time, and each step adds 10 ms so the gesture detector sees
        // time moving forward.
        long down = SystemClock.uptimeMillis();
        MagnifierHost.touch(magnifier, MotionEvent.ACTION_DOWN, down, 540, 1170 - spans[0] / 2f);
        // Puts pointer index 1 into the action, so POINTER_DOWN and POINTER_UP refer to the second
        // finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Runs spans.length + 1 times: step 0 puts the second finger down at spans[0], middle
        // steps move to spans[i], and the last lifts it at the final span; with 600, 800, 1400
        // that is down, move to 800, move to 1400, up.
        for (int i = 0; i <= spans.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | second
                    : i == spans.length ? MotionEvent.ACTION_POINTER_UP | second : MotionEvent.ACTION_MOVE;
            float span = spans[Math.min(i, spans.length - 1)];
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
            for (int p = 0; p < 2; p++) {
                properties[p] = new MotionEvent.PointerProperties();
                properties[p].id = p;
                properties[p].toolType = MotionEvent.TOOL_TYPE_FINGER;
                coords[p] = new MotionEvent.PointerCoords();
                coords[p].x = 540;
                // Finger 0 sits span / 2 above y 1170 and finger 1 the same distance below, so
                // their distance is the span.
                coords[p].y = 1170 + (p == 0 ? -span : span) / 2;
            }
            MotionEvent event = MotionEvent.obtain(down, down + 10L * (i + 1), action, 2, properties, coords,
                    0, 0, 1f, 1f, 0, 0, 0, 0);
            magnifier.dispatchTouchEvent(event);
            event.recycle();
        }
        // The first finger lifts where it ended, at the upper point of the last span; idle then
        // runs anything the gesture posted.
        MagnifierHost.touch(magnifier, MotionEvent.ACTION_UP, down, 540, 1170 - spans[spans.length - 1] / 2f);
        MagnifierHost.idle();
    }

    @Test
    public void movingTheZoomSliderZoomsThePreview() {
        MagnifierHost.slideToEnd(magnifier, panel.expandableSlider, true);
        // Progress 5000 is the slider's top: stored 6000 is 6x, so the crop is about a sixth of
        // FULL each way, 668 by 502, centred.
        assertZoom(5000, 6000, new Rect(1666, 1249, 2334, 1751));
        // The panel is still shown after the drag.
        assertEquals(View.VISIBLE, panel.panelLayout.getVisibility());

        MagnifierHost.slideToEnd(magnifier, panel.expandableSlider, false);
        assertZoom(0, 1000, FULL);
    }

    @Test
    public void zoomButtonsStepAndHoldingOneRepeatsUntilRelease() {
        // modeIcon4 steps progress up by 1000 and modeIcon3 steps it down by 1000.
        panel.modeIcon4.performClick();
        assertZoom(1000, 2000, new Rect(1000, 750, 3000, 2250));
        panel.modeIcon3.performClick();
        assertZoom(0, 1000, FULL);

        int[] at = new int[2];
        panel.modeIcon4.getLocationInWindow(at);
        float x = at[0] + panel.modeIcon4.getWidth() / 2f;
        float y = at[1] + panel.modeIcon4.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MagnifierHost.touch(magnifier, MotionEvent.ACTION_DOWN, down, x, y);
        // the long press steps at once, then every 100 ms: three fine steps in the next 250 ms
        idleFor(ViewConfiguration.getLongPressTimeout() + 250);
        assertEquals(300, panel.expandableSlider.getProgress());
        MagnifierHost.touch(magnifier, MotionEvent.ACTION_UP, down, x, y);
        // A further second passes after release with no change, which shows the repeat stopped at
        // ACTION_UP; 300 progress is stored as 1300.
        idleFor(1000);
        assertEquals(300, panel.expandableSlider.getProgress());
        assertEquals(1300, storedZoom());
    }

    @Test
    public void pinchSwipesAndVolumeKeysMoveTheZoom() {
        // spans 600 -> 800 start the scale, then 1400: 600 px of a 1080 px wide screen is level
        // 6111 of 11000, zoom 10^(6111/11000) = 3.593x
        pinch(600, 800, 1400);
        // Progress is the zoom level less one step of 1000: 3593 - 1000 = 2593.
        assertEquals(2593, panel.expandableSlider.getProgress());

        // a quick swipe up: one scroll step of 100 on the move, then a fling of 500
        long down = SystemClock.uptimeMillis();
        MagnifierHost.touch(magnifier, MotionEvent.ACTION_DOWN, down, 540, 1500);
        magnifier.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 540, 1400, 0));
        magnifier.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 540, 1300, 0));
        MagnifierHost.idle();
        // The scroll step and the fling add up: 2593 + 100 + 500 = 3193.
        assertEquals(3193, panel.expandableSlider.getProgress());

        long now = SystemClock.uptimeMillis();
        // A volume-down press lowers progress by one fine step of 100: 3193 becomes 3093, stored
        // 4093, ratio 4.093x.
        magnifier.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN, 0, 0,
                KeyCharacterMap.VIRTUAL_KEYBOARD, 114));
        assertZoom(3093, 4093, new Rect(1512, 1134, 2488, 1866));
    }

    @Test
    public void zoomStaysWithinTheSliderRange() {
        MagnifierHost.slideToEnd(magnifier, panel.expandableSlider, true);
        // Each button is pressed at the matching end of the slider, and the values stay at 5000
        // and 0, so the step is clamped to the slider range.
        panel.modeIcon4.performClick();
        assertZoom(5000, 6000, new Rect(1666, 1249, 2334, 1751));
        MagnifierHost.slideToEnd(magnifier, panel.expandableSlider, false);
        panel.modeIcon3.performClick();
        assertZoom(0, 1000, FULL);
    }

    @Test
    public void storedZoomIsAppliedWhenThePreviewStartsAgain() {
        panel.modeIcon4.performClick();
        // Pausing takes the camera to IDLE; clearing the record after that leaves only requests
        // from the restarted session.
        controller.pause();
        MagnifierHost.awaitState(magnifier, CameraState.IDLE);
        AbortableSessionShadow.repeating.clear();
        controller.resume();
        // surfaceReady completes the restart, and the first new repeating request already carries
        // the stored 2x zoom.
        MagnifierHost.surfaceReady(magnifier);
        assertZoom(1000, 2000, new Rect(1000, 750, 3000, 2250));
    }

    @Test
    public void pinchStillZoomsAfterTheActivityRegainsTopPosition() {
        // Losing and regaining top position takes the camera to IDLE and restarts the preview; the
        // pinch afterwards must still reach the zoom and give the same 2593 as on a fresh start.
        controller.topActivityResumed(false);
        MagnifierHost.awaitState(magnifier, CameraState.IDLE);
        controller.topActivityResumed(true);
        MagnifierHost.surfaceReady(magnifier);
        pinch(600, 800, 1400);
        assertZoom(2593, 3593, new Rect(1444, 1083, 2556, 1917));
    }
}
