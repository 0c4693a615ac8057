/*
 * Closes the widget's session by asking the SessionManagerScope to close the name derived from the
 * widget id, the same key the other classes use.
 */
package app.process

import androidx.glance.appwidget.AppWidgetId
import androidx.glance.appwidget.createUniqueRemoteUiName
import androidx.glance.session.SessionManagerScope

/**
 * Closes the session that belongs to [widgetId].
 */
internal class SessionKeyWriter(
    private val widgetId: AppWidgetId,
) {
    suspend operator fun invoke(scope: SessionManagerScope) {
        val sessionKey = createUniqueRemoteUiName(widgetId.appWidgetId)
        scope.closeSession(sessionKey)
    }
}
