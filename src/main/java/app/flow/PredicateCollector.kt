@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/** Stores the first value that matches the predicate and aborts the flow. */
class PredicateCollector(val predicate: suspend Any?.() -> Boolean, val holder: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Non-matching values are dropped. A match is stored before the abort so the catcher can
        // read it from holder.
        if (predicate(value)) {
            holder.element = value
            throw AbortFlowException(this)
        }
    }
}
