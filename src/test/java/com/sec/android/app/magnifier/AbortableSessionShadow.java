package com.sec.android.app.magnifier;

import android.hardware.camera2.impl.CameraCaptureSessionImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;

/** The host's capture session, with the abortCaptures that stopping the preview calls. */
@Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
public class AbortableSessionShadow extends ShadowCameraCaptureSessionImpl {
    @Implementation
    protected void abortCaptures() {
    }
}
