/*
 * Checks how a colour filter is chosen, by a tap on the filter strip, a swipe on the preview or
 * menu, or selectItem, and how that shows up in the stored CURRENT_COLOR_MODE and
 * PREVIOUS_COLOR_MODE, in the renderer's filterType and in the panel's mode icon. Touches go
 * through the activity's dispatchTouchEvent, so the real view hierarchy decides which view handles
 * them. settle then runs the main looper for 1.5 s so animations and scrolls finish before
 * anything is read.
 */
package com.sec.android.app.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.magnifier.binding.ControlPanelBinding;
import app.magnifier.preview.SettingKey;
import app.state.CameraState;
import com.sec.android.app.magnifier.menu.FilterListView;

/** Job: colour filters, chosen by a tap on the list or a swipe, and the mode icon rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class FilterTest {
    /**
     * Resource ids compared with the id that modeIcon1's drawable was created from.
     */
    private static final int SETTINGS_ICON = 2131165268;
    private static final int CLOSE_ICON = 2131165299;

    private static ControlPanelBinding panel(Magnifier magnifier) {
        return magnifier.binding.previewModeView.mViewBinding;
    }

    private static FilterListView list(Magnifier magnifier) {
        return panel(magnifier).filterMenu.viewBinding.filterList;
    }

    private static int setting(Magnifier magnifier, SettingKey key) {
        return magnifier.previewSettings.settings.getValue(key);
    }

    /** Lets animations, layout passes and smooth scrolls run their frames. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static int modeIcon(ControlPanelBinding panel) {
        return shadowOf(panel.modeIcon1.getDrawable()).getCreatedFromResId();
    }

    /**
     * The stored current filter and the renderer's filterType must agree, so a choice reaches the
     * GL side as well as the settings.
     */
    private static void assertFilter(Magnifier magnifier, int current, int previous) {
        assertEquals(current, setting(magnifier, SettingKey.CURRENT_COLOR_MODE));
        assertEquals(previous, setting(magnifier, SettingKey.PREVIOUS_COLOR_MODE));
        assertEquals(current, magnifier.renderer.effectProgram.filterType);
    }

    /** A one-finger swipe through the activity's window, from the centre of the view. */
    private static void swipe(Magnifier magnifier, View view, float dx, float dy) {
        // Window coordinates are used because the events are dispatched at the activity, not at
        // the view.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        magnifier.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 20 ms apart, then the lift at 400 ms, each at i/5 of the way; for dx -400 the
        // moves fall at -80, -160, ... -400 px.
        for (int i = 1; i <= 5; i++) {
            magnifier.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE,
                    x + dx * i / 5, y + dy * i / 5, 0));
        }
        magnifier.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    /** Starts Magnifier, opens the panel (the filter list shows) and taps the first filter after Normal. */
    private static Magnifier startWithFilterOneTapped() {
        Magnifier magnifier = MagnifierHost.start().get();
        ControlPanelBinding panel = panel(magnifier);
        panel.settingsIcon.performClick();
        settle();
        assertEquals(View.VISIBLE, panel.filterMenu.getVisibility());
        // the strip lays its filters out side by side: a tap on the second one chooses it
        View normal = list(magnifier).getList().findViewHolderForAdapterPosition(0).itemView;
        View second = list(magnifier).getList().findViewHolderForAdapterPosition(1).itemView;
        assertEquals(normal.getTop(), second.getTop());
        assertTrue(second.getLeft() >= normal.getRight());
        int[] at = new int[2];
        second.getLocationInWindow(at);
        float x = at[0] + second.getWidth() / 2f;
        float y = at[1] + second.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Down and up at the same point and time make a tap that the list itself must recognise,
        // unlike performClick.
        MagnifierHost.touch(magnifier, MotionEvent.ACTION_DOWN, down, x, y);
        MagnifierHost.touch(magnifier, MotionEvent.ACTION_UP, down, x, y);
        settle();
        assertFilter(magnifier, 1, 0);
        return magnifier;
    }

    @Test
    public void tapOrSwipeChoosesTheFilterTheNextFrameDraws() {
        Magnifier magnifier = startWithFilterOneTapped();
        ControlPanelBinding panel = panel(magnifier);
        // a swipe to the left on the preview steps forward, one filter a swipe
        swipe(magnifier, panel.aeAfGroup, -400, 0);
        assertFilter(magnifier, 2, 1);
        // a swipe to the right on the filter menu steps back
        swipe(magnifier, panel.filterMenu, 300, 0);
        assertFilter(magnifier, 1, 2);
    }

    @Test
    public void repeatedTapShortSwipeAndUprightSwipeKeepTheFilter() {
        Magnifier magnifier = startWithFilterOneTapped();
        ControlPanelBinding panel = panel(magnifier);
        // A click on the filter already chosen must not replace PREVIOUS_COLOR_MODE with the
        // current value, so it stays 0.
        list(magnifier).getList().findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertFilter(magnifier, 1, 0);
        // the swipe threshold is 48dp (144 px here); in portrait only horizontal swipes count
        swipe(magnifier, panel.aeAfGroup, -100, 0);
        assertFilter(magnifier, 1, 0);
        panel.settingsIcon.performClick();
        settle();
        // A vertical 400 px swipe is well over the threshold but runs in the wrong direction, so
        // it must not change the filter.
        swipe(magnifier, panel.aeAfGroup, 0, -400);
        assertFilter(magnifier, 1, 0);
    }

    @Test
    public void modeIconIsTheSettingsIconOnlyWhileColourModeBrightnessAndContrastAreZero() {
        ActivityController<Magnifier> controller = MagnifierHost.start();
        Magnifier magnifier = controller.get();
        ControlPanelBinding panel = panel(magnifier);
        FilterListView list = list(magnifier);

        // on a filter choice
        list.selectItem(2);
        assertEquals(CLOSE_ICON, modeIcon(panel));
        list.selectItem(0);
        assertEquals(SETTINGS_ICON, modeIcon(panel));
        // Contrast is set to -20 (exposureSlider, per the brightness test), and a new choice of 1
        // then 0 lets the icon be worked out again with Normal but non-zero contrast.
        panel.exposureSlider.setProgress(-20);
        list.selectItem(1);
        list.selectItem(0);
        assertEquals(CLOSE_ICON, modeIcon(panel));

        // on resume
        panel.exposureSlider.setProgress(0);
        panel.zoomSlider.setProgress(20);
        // Brightness 20 alone also gives the close icon after a pause and resume, and it goes back
        // to the settings icon once brightness returns to 0.
        controller.pause().resume();
        assertEquals(CLOSE_ICON, modeIcon(panel));
        panel.zoomSlider.setProgress(0);
        controller.pause().resume();
        assertEquals(SETTINGS_ICON, modeIcon(panel));
    }

    @Test
    public void chosenFilterIsDrawnAgainAfterPauseAndResume() {
        ActivityController<Magnifier> controller = MagnifierHost.start();
        Magnifier magnifier = controller.get();
        // Filter 5 is chosen straight from Normal, so previous is 0. The test then waits for IDLE
        // and runs surfaceReady after resume, so the renderer is checked again after the camera
        // has really restarted.
        list(magnifier).selectItem(5);
        assertFilter(magnifier, 5, 0);

        controller.pause();
        MagnifierHost.awaitState(magnifier, CameraState.IDLE);
        controller.resume();
        MagnifierHost.surfaceReady(magnifier);
        settle();
        assertFilter(magnifier, 5, 0);
    }
}
