/*
 * Maps each RequestId to a RequestFactory and builds requests through it.
 */
package app.math;

import java.util.EnumMap;

import app.camera.CameraController;
import kotlin.jvm.internal.Intrinsics;

public abstract class RequestFactory2 {
    public static final EnumMap<RequestId, RequestFactory> requestFactories;

    static {
        // All five RequestId constants are mapped, so the lookup can only be null for a null
        // requestId, which then fails checkNotNull.
        EnumMap<RequestId, RequestFactory> enumMap = new EnumMap<>(RequestId.class);

        enumMap.put(RequestId.OPEN_CAMERA, new RequestFactory(0));
        enumMap.put(RequestId.CLOSE_CAMERA, new RequestFactory(1));
        enumMap.put(RequestId.CREATE_SESSION, new RequestFactory(2));
        enumMap.put(RequestId.START_PREVIEW, new RequestFactory(3));
        enumMap.put(RequestId.STOP_PREVIEW, new RequestFactory(4));

        requestFactories = enumMap;
    }

    public static Request createRequest(CameraController engine, RequestId requestId, Object argument) {
        Intrinsics.checkNotNullParameter(engine, "engine");

        RequestFactory requestFactory = requestFactories.get(requestId);
        Intrinsics.checkNotNull(requestFactory);
        // argument is passed through unchecked and may be null, as addRequest passes it.
        return requestFactory.create(engine, requestId, argument);
    }
}
