/*
 * Runs updateSession for this widget id inside a coroutine context that also carries a
 * ChannelSendElement, so code running under it can reach that element through the context to push
 * WidgetIds into the target producer.
 */
package app.glance.update

import android.content.Context
import app.persistent.WidgetIds
import app.glance.update.WidgetId
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

internal suspend fun WidgetId.updateWidget(
    target: ProducerScope<WidgetIds>,
    session: GlanceWidget,
    context: Context,
) {
    // Starts empty; ChannelSendElement.emit stores each pending continuation here and cancels the
    // one it replaces.
    val cancelContinuation = AtomicReference<CancellableContinuation<Nothing>?>(null)
    val channelSendElement = ChannelSendElement(cancelContinuation, target)
    withContext(channelSendElement) { updateSession(session, context) }
}
