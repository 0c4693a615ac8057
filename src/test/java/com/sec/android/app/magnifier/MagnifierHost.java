package com.sec.android.app.magnifier;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Range;
import android.util.Size;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import app.animation.BaseSlider;
import app.state.CameraState;
import magnifier.render.MagnifierRenderer;

/** The host's part: a camera in the camera service, the launcher start and the GL thread's calls. */
final class MagnifierHost {
    static final Size[] SIZES = {new Size(1920, 1080), new Size(1280, 720), new Size(640, 480)};

    /** The GL thread's GL handle: here every GL call does nothing and reads back zeros. */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getReturnType() == int.class ? Integer.valueOf(0)
                    : method.getReturnType() == boolean.class ? Boolean.FALSE : null);

    private MagnifierHost() {
    }

    static void addCamera(Size... sizes) {
        Application app = RuntimeEnvironment.getApplication();
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : sizes) {
            map.addOutputSize(ImageFormat.PRIVATE, size);
            map.addOutputSize(ImageFormat.YUV_420_888, size);
        }
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadow.set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, new Range<>(1.0f, 10.0f));
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Magnifier.class.getName());
    }

    /** Grants CAMERA, adds a camera and runs Magnifier from the launcher to resumed. */
    static ActivityController<Magnifier> start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        addCamera(SIZES);
        ActivityController<Magnifier> controller =
                Robolectric.buildActivity(Magnifier.class, launcherIntent()).setup();
        surfaceReady(controller.get());
        return controller;
    }

    /** The GL thread's calls: surface created and sized, then, once the preview runs, a frame. */
    static void surfaceReady(Magnifier magnifier) {
        MagnifierRenderer renderer = magnifier.renderer;
        renderer.onSurfaceCreated(GL, null);
        renderer.onSurfaceChanged(GL, 1080, 2340);
        awaitState(magnifier, CameraState.PREVIEWING);
        renderer.onDrawFrame(GL);
        idle();
    }

    /** The camera's requests and callbacks run on their own threads: waits up to 10 s. */
    static void awaitState(Magnifier magnifier, CameraState state) {
        long end = System.currentTimeMillis() + 10_000;
        while (magnifier.cameraController.state != state && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One finger's event at window position x, y, sent to the activity as a touch is. */
    static void touch(Magnifier magnifier, int action, long downTime, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        magnifier.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger put down on the slider's bar beyond one end of its track, then lifted. */
    static void slideToEnd(Magnifier magnifier, BaseSlider slider, boolean right) {
        SeekBar bar = slider.getMViewBinding().seekBar;
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float x = at[0] + (right ? bar.getWidth() - bar.getPaddingRight() / 2f : bar.getPaddingLeft() / 2f);
        float y = at[1] + bar.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(magnifier, MotionEvent.ACTION_DOWN, down, x, y);
        touch(magnifier, MotionEvent.ACTION_MOVE, down, x, y);
        touch(magnifier, MotionEvent.ACTION_UP, down, x, y);
        idle();
    }
}
