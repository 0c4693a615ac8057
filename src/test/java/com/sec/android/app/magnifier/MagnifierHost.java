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
import android.util.Range;
import android.util.Size;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import magnifier.render.MagnifierRenderer;

/** The host's part: a camera in the camera service, the launcher start and the GL thread's calls. */
final class MagnifierHost {
    static final Size[] SIZES = {new Size(1920, 1080), new Size(1280, 720), new Size(640, 480)};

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

    /** The GL thread's calls: surface created and sized, then one frame drawn. */
    static void surfaceReady(Magnifier magnifier) {
        MagnifierRenderer renderer = magnifier.renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 2340);
        idle();
        renderer.onDrawFrame(null);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
