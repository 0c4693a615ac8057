/*
 * Two flow collectors in one class, chosen by constructor: mode 0 drops values while a predicate
 * holds, and mode 1 forwards each value to a downstream collector in another context without
 * dispatching. The fields change meaning by mode: state holds the shared matched flag or the emit
 * context, target holds the downstream collector or that context's thread elements, and block
 * holds the predicate or the forwarding emit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

/**
 * Collector with two modes: drops values while a suspend predicate holds, or
 * emits values to another collector undispatched in a given context.
 */
class SuspendWrapper : FlowCollector<Any?> {
    val mode: Int
    val state: Any
    val target: Any
    val block: suspend (Any?) -> Any?

    constructor(matched: Ref.BooleanRef, downstream: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) {
        mode = 0
        state = matched
        target = downstream
        block = predicate
    }

    constructor(downstream: FlowCollector<Any?>, emitContext: CoroutineContext) {
        mode = 1
        state = emitContext
        target = threadContextElements(emitContext)
        block = { value -> downstream.emit(value) }
    }

    override suspend fun emit(value: Any?) {
        if (this.mode == 0) {
            val matched = this.state as Ref.BooleanRef
            val downstream = this.target as FlowCollector<Any?>
            // After the predicate first fails, the flag stays set and every later value passes
            // without calling the predicate again.
            if (matched.element) {
                downstream.emit(value)
                return
            }
            val result = block(value) as Boolean
            if (!result) {
                matched.element = true
                downstream.emit(value)
            }
            return
        }
        withContextUndispatched(this.state as CoroutineContext, value, this.target, this.block)
    }
}
