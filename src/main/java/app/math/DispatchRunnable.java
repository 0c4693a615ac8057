package app.math;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 builds a camera request and runs it on the UI thread. The other kinds (an emoji font
 * loader copied from a library) moved to DispatchRunnableLibrary, out of the build.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind; // 어떤 타입의 runnable인지 구분 (switch문에서 사용)
    public final Object first;
    public final Object second;
    public final Object third;


    public DispatchRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                RequestQueueController requestQueueController = (RequestQueueController) first;
                Intrinsics.checkNotNullParameter(requestQueueController, "this$0");
                RequestId requestId = (RequestId) second;
                Intrinsics.checkNotNullParameter(requestId, "$requestId");
                Object param = third;
                // A null param fails this check, so addRequestWithParam rejects null on this path.
                Intrinsics.checkNotNullParameter(param, "$param");
                requestQueueController.executeOnUiThread(RequestFactory2.createRequest(requestQueueController.engine, requestId, param));
                break;
        }
    }
}
