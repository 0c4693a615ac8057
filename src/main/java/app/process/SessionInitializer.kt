/*
 * Makes sure a MultiProcessSession runs for the widget, starting one when needed, then passes the
 * scope and the session fetched by the same key to sessionFactory.
 */
package app.process

import android.content.Context
import androidx.glance.appwidget.AppWidgetId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.createUniqueRemoteUiName
import androidx.glance.session.SessionManagerScope

/**
 * Starts a session for [widgetId] if none is running, then hands the running session to
 * [sessionFactory].
 */
internal class SessionInitializer(
    private val context: Context,
    private val widgetId: AppWidgetId,
    private val glanceWidget: GlanceAppWidget,
    private val sessionFactory: suspend (SessionManagerScope, MultiProcessSession) -> Unit,
) {
    suspend operator fun invoke(scope: SessionManagerScope) {
        val key = createUniqueRemoteUiName(widgetId.appWidgetId)
        if (!scope.isSessionRunning(context, key)) {
            val newSession = MultiProcessSession(widgetId, glanceWidget)
            scope.startSession(context, newSession)
        }

        // Reads the session back whether it is new or already running, so sessionFactory gets the
        // instance the scope holds; the cast fails on any other session type.
        val session = scope.getSession(
            createUniqueRemoteUiName(widgetId.appWidgetId)
        ) as MultiProcessSession
        sessionFactory(scope, session)
    }
}
