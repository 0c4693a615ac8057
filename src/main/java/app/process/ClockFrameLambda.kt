/*
 * Switches to the clock's dispatcher and suspends there without ever resuming, so the call ends
 * only by cancellation.
 */
package app.process

import app.session.UiHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.clockFrame(clock: UiHelper) {
    withContext(clock.dispatcher) {
        suspendCancellableCoroutine<Unit> { }
    }
}
