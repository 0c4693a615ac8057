/*
 * Watches the update session's state and re-renders the widget as it changes, passing each state
 * to SessionProcessedCollector until collection ends or the given scope is cancelled.
 */
package app.widget2

import runtime.UpdateSession
import kotlinx.coroutines.CoroutineScope
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import app.glance.update.Cache
import app.glance.update.WidgetRenderer
import app.ui.core.EmittableContainer
import kotlin.jvm.internal.Ref

class SessionLaunchJob(
    private val session: UpdateSession,
    private val readyFlag: MutableStateFlow<Boolean>,
    private val processor: WidgetRenderer,
    private val context: Context,
    private val source: Cache<EmittableContainer?>
) {

    /**
     * Session 작업 시작
     */
    suspend fun run(scope: CoroutineScope) {
        // Seeded with the current change count, so the collector can tell whether the session
        // changed since the last render.
        val resultHolder = Ref.IntRef()

        resultHolder.element = session.changeCount

        val collector = SessionProcessedCollector(
            this.session,
            resultHolder,
            this.readyFlag,
            this.processor,
            this.context,
            this.source,
            scope
        )
        session.state.collect(collector)
    }

}
