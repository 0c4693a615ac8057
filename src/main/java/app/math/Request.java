/*
 * Base class for camera requests. run does nothing once done is set; otherwise it wraps execute in
 * start and end traces. Subclasses write state and done from execute. Two requests are equal when
 * they share a RequestId, whatever their class or arguments.
 */
package app.math;

import app.camera.CameraController;
import app.log.LogUtil;
import app.log.Logger;
import app.state.CameraState;
import kotlin.jvm.internal.Intrinsics;

public abstract class Request implements Runnable {
    public final CameraController engine;
    /**
     * A subclass sets this when execute ends early. A later call to run then does nothing.
     */
    public boolean done;
    public final Logger logger;
    public final RequestId requestId;
    /**
     * Written by execute, or by cancel and abort in subclasses that override them. It starts as
     * null.
     */
    public CameraState state;

    public abstract void execute();

    public abstract boolean acceptsState(CameraState cameraState);

    public abstract CameraState nextState();

    public Request(CameraController engine, RequestId requestId) {
        Intrinsics.checkNotNullParameter(engine, "mEngine");
        Intrinsics.checkNotNullParameter(requestId, "mRequestId");
        this.engine = engine;
        this.requestId = requestId;
        this.logger = new Logger(getClass().getSimpleName());
    }

    public void cancel() {
    }

    public void abort() {
    }

    public boolean isExclusive() {
        return this instanceof CloseCameraRequest;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null || !(other instanceof Request)) {
            return false;
        }
        return this.requestId == ((Request) other).requestId;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals; for example, OPEN_CAMERA hashes to 1000.
        return this.requestId.code;
    }

    @Override
    public final void run() {
        if (this.done) {
            return;
        }

        Logger logger = this.logger;
        LogUtil.trace(logger, getClass().getSimpleName().concat(" - Start"));

        execute();

        LogUtil.trace(logger, getClass().getSimpleName().concat(" - End"));
    }
}
