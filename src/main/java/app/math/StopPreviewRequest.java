/*
 * Stops the running preview by aborting captures on the engine's session. Unless the engine is
 * shut down, it then returns the request to CONFIGURED. It is accepted while PREVIEWING or
 * SHUTDOWN and moves to SHUTDOWN on abort. It runs exclusively only when asked to keep running and
 * the host is still running.
 */
package app.math;

import android.hardware.camera2.CameraCaptureSession;

import app.camera.CameraController;
import app.log.LogUtil;
import app.state.CameraState;
import kotlin.jvm.internal.Intrinsics;
import com.sec.android.app.magnifier.Magnifier;

public final class StopPreviewRequest extends Request {
    public StopPreviewRequest(CameraController engine, RequestId requestId, boolean keepRunning) {
        super(engine, requestId);
        Intrinsics.checkNotNullParameter(engine, "engine");
        this.keepRunning = keepRunning;
    }

    public final boolean keepRunning;

    @Override
    public final boolean acceptsState(CameraState state) {
        return state == CameraState.PREVIEWING || state == CameraState.SHUTDOWN;
    }

    @Override
    public final void abort() {
        this.state = CameraState.SHUTDOWN;
    }

    @Override
    public final void execute() {
        try {
            CameraController engine = this.engine;
            // With no session there is nothing to stop, so the request ends in SHUTDOWN with done
            // set.
            if (engine.captureSession == null) {
                LogUtil.log(this.logger, "session is not configured, returning");
                this.state = CameraState.SHUTDOWN;
                this.done = true;
                return;
            }

            LogUtil.logger.getClass();
            LogUtil.logDevice("Device - StopPreviewRequest", true);
            try {
                CameraCaptureSession captureSession = engine.captureSession;
                Intrinsics.checkNotNull(captureSession);
                captureSession.abortCaptures();
            } catch (IllegalStateException e) {
                // An IllegalStateException from abortCaptures, such as from a closed session, ends
                // the request in SHUTDOWN. Other exceptions reach the outer catch.
                LogUtil.warn(this.logger, "IllegalStateException : " + e.getMessage());
                this.state = CameraState.SHUTDOWN;
                this.done = true;
                return;
            }
            // When the engine is already SHUTDOWN, the request keeps its current state instead of
            // returning to CONFIGURED.
            if (engine.state != CameraState.SHUTDOWN) {
                this.state = CameraState.CONFIGURED;
            }
            LogUtil.logDevice("Device - StopPreviewRequest", false);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public final CameraState nextState() {
        return this.engine.state != CameraState.SHUTDOWN ? CameraState.PREVIEW_STOPPING : CameraState.SHUTDOWN;
    }

    @Override
    public final boolean isExclusive() {
        // Both must hold. If keepRunning is false or the host has stopped, the stop is not
        // exclusive.
        return this.keepRunning && ((Magnifier) this.engine.mContext).running;
    }

    // Rethrows checked camera exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
