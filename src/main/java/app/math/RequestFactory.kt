/*
 * Builds the Request for a fixed kind: 0 open, 1 close, 2 and 3 configure-or-preview with mode 0
 * or 1, and any other value stop-preview.
 */
package app.math

import app.camera.CameraController

class RequestFactory(val kind : Int) {
    fun create(engine: CameraController, requestId: RequestId, argument: Any? ):  Request {
        return when(kind){
            0 -> OpenCameraRequest(engine, requestId, argument as Int )
            1 -> CloseCameraRequest(engine, requestId)
            2 -> ConfigureOrPreviewRequest(engine, requestId,0)
            3 -> ConfigureOrPreviewRequest(engine, requestId,1)
            else -> StopPreviewRequest(engine, requestId, argument as Boolean )
        }
    }

}
