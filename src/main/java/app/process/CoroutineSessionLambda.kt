/*
 * Builds the content tree from the session's emitter, hands it to the widget manager, and then
 * runs the update session's frames.
 */
package app.process

import android.content.Context
import android.util.Log
import app.log.LogConfig
import app.runtime.UpdateSession
import app.runtime.WidgetManager
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.coroutineSession(
    widgetManager: WidgetManager,
    session: MultiProcessSession,
    context: Context,
    clock: UpdateSession,
) {
    try {
        val tree =
            session.emitter.provide(context)
        widgetManager.setContent(tree)
        clock.runFrames()
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        val msg = "Exception $e at Coroutine Session's Frame Clock"
        Log.d("GWT:CoroutineSession", "${LogConfig.prefix} $msg")
    }
}
