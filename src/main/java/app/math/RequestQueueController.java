/*
 * Turns RequestIds into requests and hands them to a RequestExecutor. It also lets callers wake or
 * interrupt the request the executor is running. After the executor has shut down, a new request
 * still runs at once if it is added from the UI thread; from any other thread it is dropped with a
 * warning. Wake and interrupt act only when the id's code equals the executor's current id, and
 * both hold the executor's own lock.
 */
package app.math;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

import app.camera.CameraController;
import app.log.LogUtil;
import app.log.Logger;
import app.view.compat.RequestTask;
import kotlin.jvm.internal.Intrinsics;
import com.sec.android.app.magnifier.Magnifier;

public final class RequestQueueController {

    public static final Logger logger = new Logger(MathUtil.class.getSimpleName());
    public final ReentrantLock lock;
    public final CameraController engine;
    /**
     * A count of zero lets await return at once.
     */
    public CountDownLatch latch;
    /**
     * Null until a queue is assigned elsewhere. While it is null, every method here returns with a
     * warning.
     */
    public RequestExecutor queue;

    public RequestQueueController(CameraController engine) {
        Intrinsics.checkNotNullParameter(engine, "mEngine");
        this.engine = engine;

        // ReentrantLock - RequestExecutor의 lock과는 다른 lock
        this.lock = new ReentrantLock(/* fair= */ true);
        this.latch = new CountDownLatch(0);
    }


    public final void addRequest(RequestId requestId) {
        LogUtil.trace(logger, Intrinsics.stringPlus("addRequest : ", requestId.name()));

        final RequestExecutor queue = this.queue;
        if (queue == null) {
            LogUtil.warn(logger, "addRequest : Queue is not running. Return.");
            return;
        }

        // Request 요청 대기 큐가 종료된 상태이면 UI thread에서 실행
        if (queue.isShutdown()) {
            // When called on the UI thread, runOnUiThread runs the task immediately, so the
            // request runs before addRequest returns.
            Thread mainLooperThread = ((Magnifier)engine.mContext).getMainLooper().getThread();
            Intrinsics.checkNotNullExpressionValue(mainLooperThread, "getThread(...)");
            if (Thread.currentThread() == mainLooperThread) {
                ((Magnifier)engine.mContext).runOnUiThread(new RequestTask(this, 3, requestId));
                return;
            } else {
                LogUtil.warn(logger, "addRequest : Can't handle this request because it is NOT added on UiThread.");
                return;
            }
        }

        RequestExecutor queue2 = this.queue;
        Intrinsics.checkNotNull(queue2);
        // Requests added without a parameter pass a null argument to the factory.
        queue2.execute(RequestFactory2.createRequest(engine, requestId, null));
    }

    public final void addRequestWithParam(RequestId requestId, Object param) {
        LogUtil.trace(logger, "addRequest : " + requestId.name() + ", " + param);

        final RequestExecutor queue = this.queue;
        if (queue == null) {
            LogUtil.warn(logger, "addRequest : Queue is not running. Return.");
            return;
        }

        // Request 요청 대기 큐가 종료된 상태이면 UI thread에서 실행
        if (queue.isShutdown()) {
            Thread mainLooperThread = ((Magnifier)engine.mContext).getMainLooper().getThread();
            Intrinsics.checkNotNullExpressionValue(mainLooperThread, "getThread(...)");
            // Uses the same UI-thread rule as addRequest. DispatchRunnable kind 0 then creates the
            // request with param and calls executeOnUiThread.
            if (Thread.currentThread() == mainLooperThread) {
                ((Magnifier)engine.mContext).runOnUiThread(new DispatchRunnable(this, requestId, param, 0));
                return;
            } else {
                LogUtil.warn(logger, "addRequest : Can't handle this request because it is NOT added on UiThread.");
                return;
            }
        }

        RequestExecutor queue2 = this.queue;
        Intrinsics.checkNotNull(queue2);
        queue2.execute(RequestFactory2.createRequest(engine, requestId, param));
    }

    public final void executeOnUiThread(Request request) {
        final RequestExecutor requestExecutor = this.queue;
        if (requestExecutor == null) {
            LogUtil.warn(logger, "executeOnUiThread : " + request.requestId + " - Queue is not running. Return.");
            return;
        }

        CameraController cameraController = engine;
        Thread mainLooperThread = ((Magnifier)cameraController.mContext).getMainLooper().getThread();
        Intrinsics.checkNotNullExpressionValue(mainLooperThread, "getThread(...)");
        // Calls the executor's before hook directly, naming the main looper thread as the thread
        // that runs the request.
        requestExecutor.beforeExecute(mainLooperThread, request);

        // run returns early if done is already set. If run throws, the exception propagates and
        // afterExecute is not reached.
        request.run();

        RequestExecutor queue = this.queue;
        Intrinsics.checkNotNull(queue);
        // Reads queue again and asserts it is non-null. The null throwable reports a normal
        // finish.
        queue.afterExecute(request, null);
    }

    public final void interruptRequest(RequestId requestId) {
        LogUtil.trace(logger, Intrinsics.stringPlus("interruptRequest : ", requestId.name()));
        RequestExecutor requestExecutor = this.queue;
        if (requestExecutor == null) {
            LogUtil.warn(logger, "interruptRequest : Queue is not running.");
            return;
        }
        ReentrantLock reentrantLock = requestExecutor.lock;
        reentrantLock.lock();
        try {
            // For example, interruptRequest(OPEN_CAMERA) acts only while currentId is 1000; any
            // other id is ignored.
            if (requestId.code == requestExecutor.currentId) {
                // A non-exclusive request is woken as well as flagged. An exclusive one only has
                // interrupted set.
                if (requestExecutor.nonExclusive) {
                    requestExecutor.ready = true;
                    requestExecutor.signal.signalAll();
                }
                requestExecutor.interrupted = true;
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    public final void notifyRequest(RequestId requestId) {
        LogUtil.trace(logger, Intrinsics.stringPlus("notifyRequest : ", requestId.name()));
        RequestExecutor requestExecutor = this.queue;
        if (requestExecutor == null) {
            LogUtil.warn(logger, "notifyRequest : Queue is not running.");
            return;
        }
        ReentrantLock reentrantLock = requestExecutor.lock;
        reentrantLock.lock();
        try {
            if (requestId.code == requestExecutor.currentId) {
                // Unlike interruptRequest, this wakes waiters whatever nonExclusive is, and leaves
                // interrupted unchanged.
                requestExecutor.ready = true;
                requestExecutor.signal.signalAll();
            }
        } finally {
            reentrantLock.unlock();
        }
    }
}
