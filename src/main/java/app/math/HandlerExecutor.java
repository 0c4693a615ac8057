/*
 * Adapts the engine's callback Handler to an Executor by posting each runnable to that handler's
 * thread. If the handler was never set, it throws UninitializedPropertyAccessException and runs
 * nothing.
 */
package app.math;

import android.os.Handler;

import java.util.concurrent.Executor;

import app.camera.CameraController;
import kotlin.jvm.internal.Intrinsics;

public final class HandlerExecutor implements Executor {
    public final ConfigureOrPreviewRequest request;

    public HandlerExecutor(ConfigureOrPreviewRequest request) {
        this.request = request;
    }

    @Override
    public final void execute(Runnable runnable) {
        Request request = this.request;
        Intrinsics.checkNotNullParameter(request, "this$0");
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        CameraController cameraController = request.engine;
        Handler handler = cameraController.mCallbackHandler;
        if (handler != null) {
            // The boolean result of post is ignored, so a runnable refused by a quitting looper is
            // dropped without notice.
            handler.post(runnable);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mCallbackHandler");
            throw null;
        }
    }
}
