/*
 * Builds the widget content from the renderer, hands it to the widget manager, and then runs the
 * session loop on the caller's coroutine.
 */
package app.widget2

import runtime.UpdateSession
import runtime.WidgetManager
import android.content.Context
import app.glance.update.WidgetRenderer

class WidgetRefreshJob(
    private val widgetManager: WidgetManager,
    private val idProvider: WidgetRenderer,
    private val context: Context,
    private val session: UpdateSession
) {

    /**
     * Refresh Widget Resource
     */
    suspend fun run() {
        val content = idProvider.createContent(context)
        widgetManager.setContent(content)
        session.runLoop()
    }

}
