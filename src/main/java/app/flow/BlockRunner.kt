@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

/** Flow that runs its block against a safe collector wrapping the downstream collector. */
class BlockRunner(val block: suspend FlowCollector<Any?>.() -> Unit) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // SafeCollector checks that block emits only from the collecting coroutine's context.
        val collectorWrapper = SafeCollector(collector, coroutineContext)
        try {
            collectorWrapper.block()
        } finally {
            // In finally, so the intercepted continuation is released even when block throws or
            // aborts.
            collectorWrapper.releaseIntercepted()
        }
    }
}
