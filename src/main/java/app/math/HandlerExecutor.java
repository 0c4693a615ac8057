package app.math;

import android.os.Handler;

import java.util.concurrent.Executor;

import app.camera.CameraController;
import kotlin.jvm.internal.Intrinsics;

/**
 * Executor given to SessionConfiguration, so session callbacks are posted to the controller's
 * callback handler.
 */
public final class HandlerExecutor implements Executor {
    public final ConfigureOrPreviewRequest engine;

    public HandlerExecutor(ConfigureOrPreviewRequest target) {
        this.engine = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        Request this$0 = this.engine;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        CameraController cameraController = this$0.engine;
        Handler handler = cameraController.mCallbackHandler;
        // An unset handler throws rather than running the callback on the calling thread.
        if (handler != null) {
            handler.post(runnable);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mCallbackHandler");
            throw null;
        }
    }
}
