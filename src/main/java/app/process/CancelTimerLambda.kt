/*
 * Hands block, the shared timeout-job holder and this scope to BlockWrapperCoroutine inside
 * coroutineScope, then cancels any recorded timeout job and returns that value.
 */
package app.process

import android.util.Log
import app.log.LogConfig
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope

internal suspend fun CoroutineScope.cancelTimer(
    block: suspend CoroutineScope.() -> Unit,
    containerComponent: String,
    cancel: suspend CoroutineScope.() -> Unit,
): Any {
    val timeoutJob = AtomicReference<Job?>(null)
    val timeoutScope =
        this
    val result = coroutineScope {
        BlockWrapperCoroutine(block, timeoutJob, timeoutScope, containerComponent, cancel)
    }
    val msg = "cancel $result"
    Log.d("GWT:TimerScope", "${LogConfig.prefix} $msg")
    // The job is read only after coroutineScope returns; if none was stored, get() gives null and
    // nothing is cancelled.
    timeoutJob.get()?.cancel()
    return result
}
