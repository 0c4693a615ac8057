/*
 * Builds a JobSwapCollector from the receiver scope and the given arguments, including the block
 * itself, then runs the block with that collector as receiver and returns its result.
 */
package app.process

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

suspend fun <T> CoroutineScope.blockWrapper(
    block: suspend JobSwapCollector.() -> T,
    reference: AtomicReference<Any?>,
    scope: CoroutineScope,
    key: String,
    previousTimeout: suspend JobSwapCollector.() -> Unit
): T {
    val sessionCollector = JobSwapCollector(this, reference, scope, key, previousTimeout, block)
    return block(sessionCollector)
}
