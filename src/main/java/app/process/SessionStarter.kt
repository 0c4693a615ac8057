package app.process

import android.content.Context
import android.util.Log
import androidx.glance.appwidget.AppWidgetId
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import logging.GwtLog

/**
 * Updates the widget of [sessionKey] once, unless the session is flagged for a forced update.
 */
internal class SessionStarter(
    private val session: MultiProcessSession,
    private val sessionKey: String,
    private val context: Context
) {
    suspend operator fun invoke() {
        val requiresForcedUpdate = session.requiresForcedUpdate.get()

        Log.i(
            ProcessContext.contextName,
            "${GwtLog.prefix} Whether the widget needs to be forced to be updated is ${requiresForcedUpdate}"
        )
        // A flagged session is not updated here.
        if (requiresForcedUpdate) {
            return
        }
        try {
            // The widget id is the last "-" separated part of the key. A non-numeric part throws
            // NumberFormatException, which is caught below, and the update is skipped.
            val widgetId = AppWidgetId(sessionKey.split("-").last().toInt())
            coroutineScope {
                session.glanceWidget.update(
                    context,
                    widgetId.appWidgetId,
                    session.extras
                )
            }
        } catch (e: Exception) {
            // A cancellation goes on to the caller; any other failure of the update is only
            // logged and never rethrown.
            if (e is CancellationException) throw e
            Log.v(
                ProcessContext.contextName,
                "${GwtLog.prefix} Finished $sessionKey session by $e"
            )
        }
    }
}
