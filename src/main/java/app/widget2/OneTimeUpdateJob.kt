/*
 * Performs a single widget update under a two-second limit and then tears everything down. run
 * builds the renderer, a cache of emitted containers, a session, a window host over the session
 * and its store, and a ready flag. It hands all of them to WidgetUiWaitJob, which renders until
 * the flag turns true. runOneTimeUpdate is the shared cleanup: it releases the manager, helper and
 * idle job, closes the session, waits on its state, and only then cancels the scope.
 */
package app.widget2

import runtime.UpdateSession
import runtime.WidgetManager
import runtime.SuspendBlock
import runtime.WindowHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import android.content.Context
import android.os.Bundle
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import app.glance.update.Cache
import app.glance.update.WidgetId
import app.glance.update.WidgetRenderer
import app.magnifier.listener.GlanceWidget
import app.ui.core.EmittableContainer
import app.ui.core.SessionStore
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import emoji.EmojiInitCallback
import ui.UiHelper
import java.util.concurrent.CancellationException

class OneTimeUpdateJob(
    val coordinator: GlanceWidget,
    private val widgetId: WidgetId,
    private val context: Context,

    private val extras: Bundle
) {
    companion object {
        /**
         * Called on both the success and the failure path of WidgetUiWaitJob, so it can run after
         * a cancellation; the steps before the wait do not suspend.
         */
        suspend fun runOneTimeUpdate(
            widgetManager: WidgetManager,
            uiHelper: UiHelper,
            job: Job,
            session: UpdateSession,
            scope: CoroutineScope,
            widgetState: WidgetId
        ) {
            widgetManager.dispose()
            uiHelper.stop()
            job.cancel(null)

            if (session.job.W(Unit)) synchronized(session.lock) {
                session.isClosed = true
            }

            // Suspends on the session state first, so cancelling the scope is always the final
            // step; the wait is not cancellable, so it also holds when cleanup runs after a
            // cancellation.
            withContext(NonCancellable) { session.state.first(SuspendBlock(2, null)) }
            scope.coroutineContext.cancel(CancellationException("Clear $widgetState resource"))
        }
    }

    /**
     * 위젯 업데이트
     * @param scope Coroutine Scope
     */
    suspend fun run(scope: CoroutineScope) {
        val message = "Update AppWidget-${widgetId} for one time"
        Log.i(
            "GWT:OneTimeUpdate",
            "${EmojiInitCallback.logPrefix} $message"
        )

        val uiHelper = UiHelper(scope)
        // Started as a child that only waits to be cancelled, so the scope keeps an active child
        // until cleanup cancels this job.
        val job: Job = scope.launch {
            IdleWaitJob().run()
        }

        val Renderer =
            WidgetRenderer(coordinator, widgetId, extras)

        val source: Cache<EmittableContainer?> = Cache<EmittableContainer?>(50)

        val readyFlag = MutableStateFlow(false)

        val session = UpdateSession(scope.coroutineContext)

        val sessionStore =
            SessionStore(source)

        val windowHost = WindowHost(session, sessionStore)
        val block = WidgetUiWaitJob(
            uiHelper,
            readyFlag,
            windowHost,
            Renderer,
            context,
            session,
            source,
            job,
            scope,
            widgetId
        )
        // If the ready flag is not set within 2000 ms, the timeout cancels block.run, and its
        // catch block still runs the cleanup.
        withTimeout(2000) {
            block.run(this)
        }
    }
}
