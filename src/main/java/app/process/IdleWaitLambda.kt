/*
 * Delegates idle waiting to WidgetLayoutUtils.collectWithLock; the receiver session is not used.
 */
package app.process

import app.widget.WidgetLayoutUtils

internal suspend fun MultiProcessSession.idleWait() {
    WidgetLayoutUtils.collectWithLock()
}
