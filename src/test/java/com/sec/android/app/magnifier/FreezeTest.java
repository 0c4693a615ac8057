/*
 * Checks the freeze mode: the shutter captures the next drawn frame into a bitmap that the freeze
 * view shows, close returns to the live preview, and the frozen image can be zoomed and panned.
 * The static helpers build a frozen Magnifier by posting a camera frame to the preview's
 * SurfaceTexture, clicking the shutter and drawing one GL frame. The touch helpers build
 * multi-pointer MotionEvents and dispatch them at the image view directly. Every input is followed
 * by an idle of the main looper so gestures, repeats and hide timers can run.
 */
package com.sec.android.app.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.magnifier.binding.ControlPanelBinding;
import app.magnifier.binding.MainMenuBinding;
import app.state.CameraState;
import com.sec.android.app.magnifier.audio.AudioManagerImpl;
import com.sec.android.app.magnifier.view.freezemode.FreezeImageView;
import com.sec.android.app.magnifier.view.freezemode.FreezeModeView;

/** Jobs 10 and 11: the shutter freezes the frame; the frozen image zooms and pans. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class FreezeTest {
    /**
     * Tolerance for float scales and rect edges, which pass through matrix math.
     */
    private static final float EPS = 1e-4f;

    /** The camera's first frame reaches the preview's SurfaceTexture, as the native side posts it. */
    static void cameraFrame(Magnifier magnifier) {
        // Calls the SurfaceTexture's static native-event hook with a weak reference to the preview
        // texture, the way a real frame-available event arrives. Freezing depends on a frame
        // having arrived.
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative", ClassParameter.from(
                WeakReference.class, new WeakReference<>((SurfaceTexture) magnifier.surfaceManager.surfaceTexture)));
        MagnifierHost.idle();
    }

    /** Shutter click on the running preview, then the GL thread's next frame. */
    static void shutter(Magnifier magnifier) {
        // Without a camera frame first, the shutter click has nothing to capture.
        cameraFrame(magnifier);
        magnifier.binding.previewModeView.mViewBinding.shutterIcon.performClick();
        // The capture happens during a GL draw, so the frame is drawn by hand right after the
        // click.
        magnifier.renderer.onDrawFrame(MagnifierHost.GL);
        MagnifierHost.idle();
    }

    /** Started from the launcher and frozen. */
    static Magnifier frozen() {
        Magnifier magnifier = MagnifierHost.start().get();
        shutter(magnifier);
        return magnifier;
    }

    @Test
    public void shutterFreezesTheFrameAndCloseReturnsToTheLivePreview() throws Exception {
        ActivityController<Magnifier> controller = MagnifierHost.start();
        Magnifier magnifier = controller.get();
        cameraFrame(magnifier);
        ControlPanelBinding panel = magnifier.binding.previewModeView.mViewBinding;
        FreezeModeView freeze = magnifier.binding.freezeModeView;

        panel.shutterIcon.performClick();
        // Awaiting a no-op task on the sound executor gives the chime queued by the click time to
        // reach the sound pool before the check.
        magnifier.audioManager.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        assertTrue(shadowOf(magnifier.audioManager.soundPool).wasResourcePlayed(R.raw.camera_chime));
        // Right after the click the panel hides, but the freeze view appears only once the next
        // frame has been drawn and captured.
        assertEquals(View.INVISIBLE, panel.panelLayout.getVisibility());
        assertNotEquals(View.VISIBLE, freeze.getVisibility());

        magnifier.renderer.onDrawFrame(MagnifierHost.GL);
        MagnifierHost.idle();
        assertEquals(View.VISIBLE, freeze.getVisibility());
        assertEquals(View.INVISIBLE, magnifier.binding.previewModeView.getVisibility());
        Bitmap captured = magnifier.renderer.frameHolder.bitmap;
        Bitmap shown = ((BitmapDrawable) freeze.binding.freezeImage.getDrawable()).getBitmap();
        // The captured bitmap has the surface view's size and the same pixels as the bitmap shown,
        // and captureRequested is cleared so later frames are not captured.
        assertEquals(magnifier.binding.surfaceView.getWidth(), captured.getWidth());
        assertEquals(magnifier.binding.surfaceView.getHeight(), captured.getHeight());
        assertTrue(captured.sameAs(shown));
        assertFalse(magnifier.renderer.captureRequested);

        freeze.binding.closeButton.performClick();
        MagnifierHost.idle();
        assertEquals(View.GONE, freeze.getVisibility());
        assertEquals(View.VISIBLE, magnifier.binding.previewModeView.getVisibility());
        assertEquals(CameraState.PREVIEWING, magnifier.cameraController.state);

        // closing the app releases the sound pool and ends the sound thread
        AudioManagerImpl audio = magnifier.audioManager;
        controller.pause().stop().destroy();
        // destroy must end the sound executor and null the sound pool.
        assertTrue(audio.executor.awaitTermination(5, TimeUnit.SECONDS));
        assertNull(audio.soundPool);
    }

    @Test
    public void everyFreezeZoomInputKeepsTheScaleIn1To5_2AndTheSliderInStep() {
        Magnifier magnifier = frozen();
        MainMenuBinding freeze = magnifier.binding.freezeModeView.binding;
        FreezeImageView image = freeze.freezeImage;

        // slider 0..51 -> 1.0..5.2x (progress 0 is raised to 1.0)
        freeze.zoomSlider.setProgress(51);
        assertZoom(freeze, 5.2f, 51);
        freeze.zoomSlider.setProgress(0);
        assertZoom(freeze, 1.0f, 0);
        // Moving the slider shows the side layout, which hides again after 3 s without input.
        assertEquals(View.VISIBLE, freeze.sideLayout.getVisibility());
        idle(3000);
        assertEquals(View.INVISIBLE, freeze.sideLayout.getVisibility());

        // +/- buttons step 10 within 0..50
        for (int i = 0; i < 6; i++) {
            freeze.captureButton.performClick();
        }
        assertZoom(freeze, 5.1f, 50);
        // volume keys step 1; the slider stops at 51
        volume(magnifier, KeyEvent.KEYCODE_VOLUME_UP, 2);
        assertZoom(freeze, 5.2f, 51);
        freeze.flashButton.performClick();
        assertZoom(freeze, 4.2f, 41);
        // Five more -10 presses from 41 reach 0, and a volume-down press there stays at 0 (1.0x).
        for (int i = 0; i < 5; i++) {
            freeze.flashButton.performClick();
        }
        volume(magnifier, KeyEvent.KEYCODE_VOLUME_DOWN, 1);
        assertZoom(freeze, 1.0f, 0);

        // holding + repeats a fine step every 100 ms until the finger lifts
        freeze.zoomSlider.setProgress(20);
        // 250 ms of holding gives three fine steps from 20 to 23 (2.4x). The 500 ms idle after the
        // lift shows the repeat has stopped.
        freeze.captureButton.performLongClick();
        idle(250);
        assertZoom(freeze, 2.4f, 23);
        long now = SystemClock.uptimeMillis();
        freeze.captureButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(500);
        assertZoom(freeze, 2.4f, 23);
        freeze.zoomSlider.setProgress(0);

        // pinch scales from the last committed factor, clamped to 1.0..5.2; the slider follows
        // to the nearest step, and the next step moves on from there
        pinch(image, 600, 2200);
        float scale = image.getScale();
        assertTrue(scale > 2f && scale < 5.2f && scale * 10 % 1 != 0);
        int progress = freeze.zoomSlider.getProgress();
        assertEquals(scale, progress / 10f + 0.1f, 0.05f);
        volume(magnifier, KeyEvent.KEYCODE_VOLUME_UP, 1);
        assertTrue(image.getScale() > scale);
        // A second spread would pass 5.2 and is clamped to 51, and two pinches in clamp back to
        // 1.0 and 0.
        pinch(image, 600, 2200);
        assertZoom(freeze, 5.2f, 51);
        pinch(image, 2200, 600);
        pinch(image, 2200, 600);
        assertZoom(freeze, 1.0f, 0);

        // double tap: 3x from slider 0, else back to 1x
        doubleTap(image);
        assertZoom(freeze, 3.0f, 29);
        doubleTap(image);
        assertZoom(freeze, 1.0f, 0);
    }

    @Test
    public void panStopsAtTheImageEdges() {
        Magnifier magnifier = frozen();
        FreezeImageView image = magnifier.binding.freezeModeView.binding.freezeImage;
        int width = image.getWidth();
        int height = image.getHeight();

        // unzoomed the image fills the view and does not move
        drag(image, 300, 600);
        // At 1x the bitmap rect equals the view bounds even after a drag.
        assertEquals(new RectF(0, 0, width, height), image.getBitmapRect());

        doubleTap(image);
        RectF zoomed = image.getBitmapRect();
        assertTrue(zoomed.left < 0 && zoomed.top < 0);
        // Drags of twice and four times the view size overshoot on purpose. Each must stop with
        // one edge at the view's edge, and the zoomed width must stay the same.
        drag(image, 2 * width, 2 * height);
        RectF rect = image.getBitmapRect();
        assertEquals(0f, rect.left, EPS);
        assertEquals(0f, rect.top, EPS);
        drag(image, -4 * width, -4 * height);
        rect = image.getBitmapRect();
        assertEquals(width, rect.right, EPS);
        assertEquals(height, rect.bottom, EPS);
        assertEquals(zoomed.width(), rect.width(), EPS);
    }

    private static void assertZoom(MainMenuBinding freeze, float scale, int progress) {
        assertEquals(scale, freeze.freezeImage.getScale(), EPS);
        assertEquals(progress, freeze.zoomSlider.getProgress());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void volume(Magnifier magnifier, int keyCode, int presses) {
        for (int i = 0; i < presses; i++) {
            long now = SystemClock.uptimeMillis();
            // Each press is a down and an up with the same time and a scan code chosen by key.
            int scanCode = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 115 : 114;
            magnifier.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0, 0, 0, scanCode));
            magnifier.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0, 0, 0, scanCode));
        }
    }

    /** A touch event with one pointer per (x, y) pair. */
    private static MotionEvent touch(long down, long time, int action, float... xy) {
        // Coordinates come in x, y pairs, so n pairs give n pointers with ids 0 to n-1, all
        // fingers with pressure and size 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** Two fingers on the view's vertical centre line, spread from one span to the other. */
    private static void pinch(View view, float from, float to) {
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_DOWN, cx, cy - from / 2));
        // The second pointer goes down at index 1, encoded in the action's pointer-index bits. It
        // starts at the same span, so scaling begins only with the moves.
        view.dispatchTouchEvent(touch(down, down + 10, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy - from / 2, cx, cy + from / 2));
        float span = from;
        for (int step = 1; step <= 10; step++) {
            // Ten moves change the span linearly; for 600 to 2200 it grows by 160 px a step, and
            // the pointer-up uses the last span.
            span = from + (to - from) * step / 10;
            view.dispatchTouchEvent(touch(down, down + 10 + 10 * step, MotionEvent.ACTION_MOVE,
                    cx, cy - span / 2, cx, cy + span / 2));
        }
        view.dispatchTouchEvent(touch(down, down + 130, MotionEvent.ACTION_POINTER_UP
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy - span / 2, cx, cy + span / 2));
        view.dispatchTouchEvent(touch(down, down + 140, MotionEvent.ACTION_UP, cx, cy - span / 2));
        idle(1000);
    }

    private static void doubleTap(View view) {
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Two 50 ms taps, the second starting 150 ms after the first, fit within the platform's
        // double-tap timeout.
        view.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_DOWN, cx, cy));
        view.dispatchTouchEvent(touch(down, down + 50, MotionEvent.ACTION_UP, cx, cy));
        view.dispatchTouchEvent(touch(down + 150, down + 150, MotionEvent.ACTION_DOWN, cx, cy));
        view.dispatchTouchEvent(touch(down + 150, down + 200, MotionEvent.ACTION_UP, cx, cy));
        idle(1000);
    }

    /** One finger from the view's centre, moved by (dx, dy) in ten steps. */
    private static void drag(View view, float dx, float dy) {
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_DOWN, cx, cy));
        for (int step = 1; step <= 10; step++) {
            // Ten moves 20 ms apart, each at step/10 of the way, then the lift at the full offset;
            // the idle lets any fling or settle finish.
            view.dispatchTouchEvent(touch(down, down + 20 * step, MotionEvent.ACTION_MOVE,
                    cx + dx * step / 10, cy + dy * step / 10));
        }
        view.dispatchTouchEvent(touch(down, down + 220, MotionEvent.ACTION_UP, cx + dx, cy + dy));
        idle(1000);
    }
}
