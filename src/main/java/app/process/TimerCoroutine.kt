/*
 * Waits for the given duration, then runs the timeout handler with the collector as receiver. Then
 * it cancels the scope with a BlockTimeoutCancellationException that carries previousTimeout's
 * hash code.
 */
package app.process

import android.util.Log
import app.util.EmojiInitCallback
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

internal suspend fun startTimer(
    key: String,
    duration: Duration,
    timeout: suspend JobSwapCollector.() -> Unit,
    sessionCollector: JobSwapCollector,
    scope: CoroutineScope,
    previousTimeout: suspend JobSwapCollector.() -> Unit){

    Log.d("GWT:TimerScope", "${EmojiInitCallback.prefix} $key Timer started")

    delay(duration)

    Log.d("GWT:TimerScope", "${EmojiInitCallback.prefix} $key Timer ended")

    timeout(sessionCollector)

    // This runs only after timeout returns, so the handler finishes before the scope is cancelled.
    // If the caller is cancelled during delay, neither step runs.
    scope.cancel(BlockTimeoutCancellationException(previousTimeout.hashCode()))

}
