/*
 * Handles one UpdateState: Complete cancels the scope passed in as cancelSessionChildJob, Running
 * may rebuild the emittable tree, and other states are ignored. A rebuild is skipped only when the
 * change count has not passed the last recorded value and recomposition is already available;
 * otherwise frameMillis takes the current count and the flag turns true once a tree is created.
 */
package app.process

import android.content.Context
import android.util.Log
import app.glance.update.Cache
import app.log.LogConfig
import app.runtime.UpdateSession
import app.runtime.UpdateState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun processEmittableTree(
    it: UpdateState,
    frameClock: UpdateSession,
    frameMillis: Ref.LongRef,
    recompositionAvailable: MutableStateFlow<Boolean>,
    emittableTree: Cache,
    multiProcessSession: MultiProcessSession,
    context: Context,
    parentScope: CoroutineScope,
    cancelSessionChildJob: CoroutineScope,
) {
    when (it) {
        UpdateState.Complete -> {
            cancelSessionChildJob.cancel()
        }

        UpdateState.Running -> {
            when {
                // Example: recorded 5, changeCount 5, flag true, so nothing is processed and the
                // record stays 5.
                frameClock.changeCount <= frameMillis.element && recompositionAvailable.value ->
                    frameMillis.element = frameClock.changeCount
                else -> {
                    var isTreeCreated =
                        true
                    try {
                        isTreeCreated =
                            multiProcessSession.processEmittableTree(context, emittableTree.get())
                    } catch (e: Exception) {
                        val msg = "Exception $e occurred while processEmittableTree"
                        Log.d("GWT:CoroutineSession", "${LogConfig.prefix} $msg")
                        // The parent scope is cancelled rather than the exception rethrown, so the
                        // steps below still run in this call.
                        parentScope.coroutineContext.cancel()
                    }
                    if (!recompositionAvailable.value && isTreeCreated) {
                        recompositionAvailable.emit(true)
                    }
                    frameMillis.element = frameClock.changeCount
                }
            }
        }

        else ->
            Unit
    }
}
