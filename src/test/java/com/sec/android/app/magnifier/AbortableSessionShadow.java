package com.sec.android.app.magnifier;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;

/**
 * The host's capture session, with the abortCaptures that stopping the preview calls; it notes the
 * repeating requests and captures that the sessions are given, in order, for the tests to read.
 */
@Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
public class AbortableSessionShadow extends ShadowCameraCaptureSessionImpl {
    static final List<CaptureRequest> repeating = new CopyOnWriteArrayList<>();
    static final List<CaptureRequest> captures = new CopyOnWriteArrayList<>();

    @Implementation
    protected void abortCaptures() {
    }

    @Implementation
    @Override
    protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback,
            Handler handler) throws CameraAccessException {
        repeating.add(request);
        return super.setRepeatingRequest(request, callback, handler);
    }

    @Implementation
    @Override
    protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback,
            Handler handler) throws CameraAccessException {
        captures.add(request);
        return super.capture(request, callback, handler);
    }

    /** The last repeating request that a session was given. */
    static CaptureRequest lastRepeating() {
        return repeating.get(repeating.size() - 1);
    }
}
