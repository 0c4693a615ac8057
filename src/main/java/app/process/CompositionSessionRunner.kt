/*
 * Drives a Compose composition over a Glance emittable tree for one MultiProcessSession and keeps
 * it alive while the session's renderer handles events. Recomposition runs under an interactive
 * frame clock, and a collector hands each settled tree to the session and marks the UI ready. The
 * caller's block then runs, the first tree is awaited and events are received. Both a normal exit
 * and a failure go through clearSession, which tears everything down.
 */
package app.process

import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import androidx.glance.Applier
import androidx.glance.appwidget.RemoteViewsRoot
import androidx.glance.session.InteractiveFrameClock
import androidx.glance.session.globalSnapshotMonitor
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.GwtLog

/**
 * Runs the composition of [session], calls [block] and then hands incoming events to the
 * session's renderer until the session ends.
 */
internal suspend fun CoroutineScope.runCompositionSession(
    session: MultiProcessSession, block: suspend () -> Unit, context: Context,
): Result<Unit> {
    Log.i(
        "GWT:CoroutineSession",
        "${GwtLog.prefix} runComposition ${session.key} widget / $session"
    )

    val frameClock = InteractiveFrameClock(this)
    // Watches global snapshot writes so that state changed outside composition reaches the
    // recomposer; clearSession cancels this job.
    val job = launch { globalSnapshotMonitor() }
    val root = RemoteViewsRoot(50)
    val uiReady = MutableStateFlow(false)
    val recomposer = Recomposer(coroutineContext)
    val applier = Applier(root)
    val composition = Composition(applier, recomposer)

    return runCatching {
        // Runs under frameClock so that recomposition frames follow it, and the clock switches to
        // interactive mode when startInteractive is called during event handling.
        launch(frameClock) {
            composition.setContent(session.provideGlance(context))
            recomposer.runRecomposeAndApplyChanges()
        }

        launch {
            // Hand each recomposed tree to the session and mark the UI as ready.
            var lastRecomposeCount = recomposer.changeCount
            recomposer.currentState.collectLatest { state ->
                when (state) {
                    Recomposer.State.Idle -> {
                        // Pushes the tree when changeCount has grown since the last push, or on
                        // the first Idle. For example, starting at count 3, the first Idle pushes
                        // because uiReady is false, a later Idle at 3 is skipped, and one at 5
                        // pushes.
                        if (lastRecomposeCount < recomposer.changeCount || !uiReady.value) {
                            session.processEmittableTree(context, root)
                            lastRecomposeCount = recomposer.changeCount
                        }
                        uiReady.emit(true)
                    }

                    // Shutdown cancels the whole scope, so block or receiveEvents ends with a
                    // CancellationException, which runCatching routes to onFailure.
                    Recomposer.State.ShutDown -> this@runCompositionSession.cancel()
                    else -> {}
                }
            }
        }

        block()
        // Events are handled only after at least one tree has been pushed.
        uiReady.first { it }
        session.widgetRenderer.receiveEvents(context.applicationContext) {
            launch { frameClock.startInteractive() }
        }
        Log.d("GWT:CoroutineSession", "${GwtLog.prefix} Finish CoroutineSession ${session.key}")
        clearSession(session, composition, frameClock, job, recomposer)
    }.onFailure { e ->
        Log.e("GWT:CoroutineSession", "Finished runComposition by $e")
        e.printStackTrace()
        clearSession(session, composition, frameClock, job, recomposer)
        // Failures that already carry the marker message skip this step; any other failure cancels
        // the coroutine context with that marker as its message.
        if ("Finish coroutine session" != e.message) {
            Log.e("GWT:CoroutineSession", "Different message ${e.message}")
            try {
                Log.i(
                    "GWT:CoroutineSession",
                    "${GwtLog.prefix} Cancel ${session.key} session($session) coroutine"
                )
                coroutineContext.cancel(CancellationException("Finish coroutine session"))
            } catch (e1: CancellationException) {
                Log.d("GWT:CoroutineSession", "${GwtLog.prefix} Exception : $e1")
            }
        }
    }.onSuccess {
        Log.d("GWT:CoroutineSession", "${GwtLog.prefix} onSuccess")
        session.onClosed()
    }
}

internal fun clearSession(
    session: MultiProcessSession,
    composition: Composition,
    frameClock: InteractiveFrameClock,
    job: Job,
    recomposer: Recomposer
) {
    Log.d("GWT:CoroutineSession", "${GwtLog.prefix} ${session.key} CoroutineSession clear")
    session.onClosed()
    composition.dispose()
    frameClock.stopInteractive()
    job.cancel()
    recomposer.cancel()
}
