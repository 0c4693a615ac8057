/*
 * Turns session state emissions into widget renders. On one state it renders from a cache snapshot
 * and raises the ready flag after the first successful render; on another it cancels the
 * collecting scope.
 */
package app.widget2

import log.LogHelper
import runtime.UpdateSession
import runtime.UpdateState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import app.glance.update.Cache
import app.glance.update.WidgetRenderer
import app.ui.core.EmittableContainer
import kotlin.jvm.internal.Ref
import emoji.EmojiInitCallback

class SessionProcessedCollector(
    private val stateHolder: UpdateSession,
    private val resultHolder: Ref.IntRef,
    private val readyFlag: MutableStateFlow<Boolean>,
    private val processor: WidgetRenderer,
    private val context: Context,
    private val source: Cache<EmittableContainer?>, private val scope: CoroutineScope
) : FlowCollector<UpdateState> {

    override suspend fun emit(value: UpdateState) {
        processState(value)
    }

    /**
     * Session 상태 변화 처리
     *
     * @param value session 상태
     */
    suspend fun processState(value: UpdateState) {
        // Only the states with ordinal 4 and 0 are handled
        when (value.ordinal) {
            4 -> {
                // Skips only when nothing changed and a render has already succeeded. For example,
                // recorded 3, count 3 and ready true returns early, while count 3 with ready false
                // still renders, which is how the first state after SessionLaunchJob's seeding
                // gets rendered.
                if (stateHolder.changeCount <= resultHolder.element && readyFlag.value) {
                    resultHolder.element = stateHolder.changeCount
                    return
                }
                val snapshot = source.snapshot()
                val processed = processor.process(context, snapshot)
                LogHelper.log(
                    EmojiInitCallback.logPrefix,
                    " ",
                    "Session is processed / $processed",
                    "GWT:OneTimeUpdate"
                )
                if (!readyFlag.value && processed) {
                    readyFlag.emit(true)
                }
                resultHolder.element = stateHolder.changeCount
            }

            0 -> {
                // The scope is the coroutine running SessionLaunchJob, so cancelling it ends that
                // collect call.
                scope.cancel(null)
            }

            else -> {}
        }
    }

}
