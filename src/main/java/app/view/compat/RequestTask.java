package app.view.compat;

import app.math.Request;
import app.math.RequestFactory2;
import app.math.RequestId;
import app.math.RequestQueueController;

/**
 * A camera request handed to the UI thread once the request executor has shut down. Kind 2 runs a
 * request that was still pending in the executor; kind 3 builds the request for a RequestId (with
 * no parameter) and runs it. Both go through RequestQueueController.executeOnUiThread, so the
 * executor's state checks still apply.
 */
public final class RequestTask implements Runnable {
    public final RequestQueueController queue;
    public final int kind;
    public final Object target;

    public RequestTask(RequestQueueController queue, int kind, Object target) {
        this.queue = queue;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                queue.executeOnUiThread((Request) target);
                break;
            case 3:
                queue.executeOnUiThread(RequestFactory2.createRequest(queue.engine, (RequestId) target, null));
                break;
            default:
                break;
        }
    }
}
