/*
 * Drives the camera engine of a started Magnifier through its request queue and checks device,
 * session and state after each step. DeviceShadow records the session configuration each device
 * gets and every device that is closed, and AbortableSessionShadow records the repeating requests.
 * Several tests block the camera callback thread with holdCallbacksUntil so that a request stays
 * inside the executor, waiting for its callback's signal. Then they release the thread, or inject
 * an error or a pause, and poll with waitFor until the expected state appears.
 */
package com.sec.android.app.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.impl.CameraDeviceImpl;
import android.hardware.camera2.params.SessionConfiguration;
import android.view.Surface;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.util.ReflectionHelpers;

import app.camera.CameraController;
import app.math.RequestExecutor;
import app.math.RequestId;
import app.state.CameraState;

/** Job: live camera preview (open, session, repeating request, stop, close) and the request queue's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi",
        shadows = CameraPreviewTest.DeviceShadow.class)
public class CameraPreviewTest {

    /** The host's camera device, noting the session configuration it is given and that it is closed. */
    @Implements(value = CameraDeviceImpl.class, isInAndroidSdk = false)
    public static class DeviceShadow extends ShadowCameraDeviceImpl {
        static final Set<CameraDevice> CLOSED = new CopyOnWriteArraySet<>();
        @RealObject CameraDeviceImpl device;
        /**
         * Volatile, because the session configuration is written on the camera thread and read on
         * the test thread.
         */
        volatile SessionConfiguration session;

        @Implementation
        protected void createCaptureSession(SessionConfiguration config) throws CameraAccessException {
            session = config;
            super.createCaptureSession(config);
        }

        @Implementation
        protected void close() {
            CLOSED.add(device);
            super.close();
        }
    }


    private final AtomicBoolean released = new AtomicBoolean();

    @After
    public void releaseCallbacks() {
        released.set(true);
        DeviceShadow.CLOSED.clear();
    }

    /** Holds the camera callback thread (device and session callbacks queue behind) until release holds. */
    private static void holdCallbacksUntil(CameraController camera, BooleanSupplier release) {
        // The posted runnable blocks the callback handler's thread, so device and session
        // callbacks such as onClosed queue behind it. Its 15 s limit is longer than waitFor's
        // default 5 s, so the test times out first.
        camera.mCallbackHandler.post(() -> waitFor("callbacks released", release, 15_000));
    }

    /** True once the executor's current request waits for its callback's signal. */
    private static boolean waitingForSignal(RequestExecutor executor) {
        // Condition.hasWaiters may only be called while holding the lock it belongs to, so the
        // lock is taken around the query.
        executor.lock.lock();
        try {
            return executor.lock.hasWaiters(executor.signal);
        } finally {
            executor.lock.unlock();
        }
    }

    /** Well under the executor's 10 s wait for a signal. */
    private static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, 5_000);
    }

    private static void waitFor(String what, BooleanSupplier condition, long millis) {
        // Polls every 5 ms until the condition holds and fails with the description once the
        // deadline passes. An interrupt also becomes an assertion failure.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not within " + millis + " ms: " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void resumedPreviewsIntoThePreviewSurfaceAndPausedClosesTheCamera() {
        ActivityController<Magnifier> controller = MagnifierHost.start();
        Magnifier magnifier = controller.get();
        CameraController camera = magnifier.cameraController;
        CameraDevice device = camera.cameraStateHolder.device;
        Surface preview = magnifier.surfaceManager.previewSurface;

        // The session must include an output for the preview surface, and some repeating request
        // must target that surface.
        SessionConfiguration session = ((DeviceShadow) Shadow.extract(device)).session;
        assertTrue(session.getOutputConfigurations().stream().anyMatch(output -> output.getSurface() == preview));
        assertTrue(AbortableSessionShadow.repeating.stream().anyMatch(request -> request.containsTarget(preview)));

        // Pausing must close this very device, clear the holder and leave the engine IDLE.
        controller.pause();
        assertTrue(DeviceShadow.CLOSED.contains(device));
        assertNull(camera.cameraStateHolder.device);
        assertEquals(CameraState.IDLE, camera.state);
    }

    @Test
    public void requestInTheWrongStateIsRefusedWithoutWaiting() {
        CameraController camera = MagnifierHost.start().get().cameraController;
        CameraDevice device = camera.cameraStateHolder.device;
        RequestExecutor executor = camera.requestQueue.queue;
        // The completed-task count is taken first, so a later increase shows that the refused
        // request has finished running rather than still waiting.
        long completed = executor.getCompletedTaskCount();
        // OPEN_CAMERA is exclusive and accepted only in IDLE
        camera.requestQueue.addRequestWithParam(RequestId.OPEN_CAMERA, 0);
        waitFor("refused open done", () -> executor.getCompletedTaskCount() > completed);
        assertEquals(CameraState.PREVIEWING, camera.state);
        assertSame(device, camera.cameraStateHolder.device);
    }

    @Test
    public void exclusiveRequestWaitsForItsCallbackAndIsReleasedByIt() {
        CameraController camera = MagnifierHost.start().get().cameraController;
        // Holding callbacks keeps onClosed from arriving, so CLOSE_CAMERA parks on the executor's
        // signal in the CLOSING state until released turns true.
        holdCallbacksUntil(camera, released::get);
        camera.requestQueue.addRequest(RequestId.CLOSE_CAMERA);
        waitFor("close waiting for onClosed", () -> waitingForSignal(camera.requestQueue.queue));
        assertEquals(CameraState.CLOSING, camera.state);
        released.set(true);
        waitFor("close released by onClosed", () -> camera.state == CameraState.IDLE);
        assertNull(camera.cameraStateHolder.device);
    }

    @Test
    public void deviceErrorInterruptsTheWaitingSessionRequest() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MagnifierHost.addCamera(MagnifierHost.SIZES);
        // resumed, the GL surface not ready yet: the queue runs and nothing is queued
        CameraController camera = Robolectric.buildActivity(Magnifier.class, MagnifierHost.launcherIntent())
                .setup().get().cameraController;
        camera.requestQueue.addRequestWithParam(RequestId.OPEN_CAMERA, 0);
        waitFor("camera opened", () -> camera.state == CameraState.OPENED);
        CameraDevice device = camera.cameraStateHolder.device;
        holdCallbacksUntil(camera, released::get);
        camera.requestQueue.addRequest(RequestId.CREATE_SESSION);
        waitFor("session request waiting", () -> waitingForSignal(camera.requestQueue.queue));
        // The holding runnable is still running at this point. postAtFrontOfQueue puts onError
        // ahead of the session callbacks queued behind it, so the error arrives while
        // CREATE_SESSION still waits. The engine must then end in SHUTDOWN with the device closed.
        camera.mCallbackHandler.postAtFrontOfQueue(
                () -> camera.deviceCallback.onError(device, CameraDevice.StateCallback.ERROR_CAMERA_DEVICE));
        released.set(true);
        waitFor("session request cancelled and device closed",
                () -> camera.state == CameraState.SHUTDOWN && DeviceShadow.CLOSED.contains(device));
    }

    @Test
    public void failedOpenEndsInShutdownAtOnceAndPauseReturnsToIdle() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MagnifierHost.addCamera(MagnifierHost.SIZES);
        ActivityController<Magnifier> controller =
                Robolectric.buildActivity(Magnifier.class, MagnifierHost.launcherIntent()).setup();
        CameraController camera = controller.get().cameraController;
        // the camera service has no camera "1", so opening it throws
        camera.requestQueue.addRequestWithParam(RequestId.OPEN_CAMERA, 1);
        // The failed open reaches SHUTDOWN without any callback, and the pause afterwards must
        // still bring the engine back to IDLE.
        waitFor("failed open reported", () -> camera.state == CameraState.SHUTDOWN);
        controller.pause();
        assertEquals(CameraState.IDLE, camera.state);
    }

    @Test
    public void closeIsAcceptedWhileThePreviewIsStarting() {
        ActivityController<Magnifier> controller = MagnifierHost.start();
        CameraController camera = controller.get().cameraController;
        CameraDevice device = camera.cameraStateHolder.device;
        // a preview start that did not finish leaves the engine in PREVIEW_STARTING
        camera.changeState(CameraState.PREVIEW_STARTING);
        controller.pause();
        assertTrue(DeviceShadow.CLOSED.contains(device));
        assertEquals(CameraState.IDLE, camera.state);
    }

    @Test
    public void shutdownHandsPendingRequestsToTheUiThread() {
        ActivityController<Magnifier> controller = MagnifierHost.start();
        CameraController camera = controller.get().cameraController;
        RequestExecutor executor = camera.requestQueue.queue;
        // The callback thread stays blocked until the executor is shut down, so the pause's
        // shutdown is also what unblocks it. CLOSE_CAMERA waits for its signal while OPEN_CAMERA
        // sits pending behind it.
        holdCallbacksUntil(camera, executor::isShutdown);
        camera.requestQueue.addRequest(RequestId.CLOSE_CAMERA);
        camera.requestQueue.addRequestWithParam(RequestId.OPEN_CAMERA, 0);
        waitFor("close waiting, open pending", () -> waitingForSignal(executor));

        controller.pause();
        // the pending open ran on the UI thread, and the pause's CLOSE_CAMERA closed that second device
        // (devices of other activities in this sandbox may close late: count this camera's only)
        assertEquals(2, DeviceShadow.CLOSED.stream().filter(device -> ReflectionHelpers.getField(device,
                "mCameraManager") == camera.cameraManager).count());
        assertNull(camera.cameraStateHolder.device);
        assertEquals(CameraState.IDLE, camera.state);
    }
}
