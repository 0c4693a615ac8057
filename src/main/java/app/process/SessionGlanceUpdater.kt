/*
 * Refreshes a widget's session from a SessionManagerScope. When a session runs under the unique
 * name of the widget id, an UpdateGlanceState event is queued on its renderer for the running
 * event loop to handle. Otherwise a new MultiProcessSession is started for the widget.
 */
package app.process

import android.content.Context
import android.util.Log
import androidx.glance.appwidget.AppWidgetId
import androidx.glance.appwidget.AppWidgetSession
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.createUniqueRemoteUiName
import androidx.glance.session.SessionManagerScope
import logging.GwtLog

/**
 * Updates the glance of a running session, or starts a new session if none is running.
 */
internal class SessionGlanceUpdater(
    private val glanceWidget: GlanceAppWidget,
    private val widgetId: AppWidgetId,
    private val context: Context,
) {
    suspend operator fun invoke(scope: SessionManagerScope) {
        val isRunning = scope.isSessionRunning(
            context,
            createUniqueRemoteUiName(widgetId.appWidgetId)
        )
        Log.v(
            "GWT:MultiProcess",
            "${GwtLog.prefix} Update ${widgetId.appWidgetId} at not default process / $isRunning"
        )
        if (isRunning) {
            // The cast requires the running session under that key to be a MultiProcessSession;
            // any other type throws ClassCastException.
            val session = scope.getSession(
                createUniqueRemoteUiName(widgetId.appWidgetId)
            ) as MultiProcessSession
            Log.v("GWT:MultiProcessSession", "${GwtLog.prefix} updateGlance-${session.key}")
            session.widgetRenderer.sendEvent(AppWidgetSession.UpdateGlanceState)
        } else {
            scope.startSession(
                context,
                MultiProcessSession(
                    widgetId,
                    glanceWidget
                )
            )
        }
    }
}
