/*
 * Drives one update: it launches content setup and session collection side by side and waits until
 * a render has succeeded. It then runs the shared cleanup, which also runs if anything in the try
 * block throws.
 */
package app.widget2

import runtime.UpdateSession
import runtime.WidgetManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import android.content.Context
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import app.glance.update.Cache
import app.glance.update.WidgetId
import app.glance.update.WidgetRenderer
import app.ui.core.EmittableContainer
import kotlinx.coroutines.launch
import emoji.EmojiInitCallback
import ui.UiHelper

class WidgetUiWaitJob(
    private val uiHelper: UiHelper,
    private val readyFlag: MutableStateFlow<Boolean>,
    private val manager: WidgetManager,
    private val processor: WidgetRenderer,
    private val context: Context,
    private val session: UpdateSession,
    private val source: Cache<EmittableContainer?>,
    private val job: Job,
    private val scope2: CoroutineScope,
    private val widgetState: WidgetId
) {

    /**
     * scope is the withTimeout scope from OneTimeUpdateJob.run, while scope2 is the outer scope
     * that cleanup cancels; withTimeout does not return until both coroutines launched here
     * finish.
     */
    suspend fun run(scope: CoroutineScope) {
        try {
            // Launched with uiHelper as an extra coroutine context element, so the refresh and the
            // session loop run in that context.
            scope.launch(uiHelper) {
                val refreshJob =
                    WidgetRefreshJob(manager, processor, context, session)
                refreshJob.run()
            }
            scope.launch {
                val launchJob = SessionLaunchJob(session, readyFlag, processor, context, source)
                launchJob.run(this)
            }

            Log.i("GWT:OneTimeUpdate", "${EmojiInitCallback.logPrefix} Waiting for widget ui...")
            // Suspends until SessionProcessedCollector emits true after a successful render; if
            // that takes over 2000 ms, the timeout cancels this wait and the catch block runs the
            // cleanup.
            readyFlag.first { it }
            Log.i("GWT:OneTimeUpdate", "${EmojiInitCallback.logPrefix} Widget ui is generated")
            /*  UI 생성 및 Coroutine 생성 끝났음 */

            OneTimeUpdateJob.runOneTimeUpdate(
                manager,
                uiHelper,
                job,
                session,
                scope2,
                widgetState
            )
        } catch (e: Exception) {
            // Resources are released on failure as well
            OneTimeUpdateJob.runOneTimeUpdate(
                manager,
                uiHelper,
                job,
                session,
                scope2,
                widgetState
            )
        }
    }
}
