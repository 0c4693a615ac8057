/*
 * A flow collector with two modes. With mode 0 it stores the first value it receives in a shared
 * reference and aborts the flow. With any other mode it treats each value as a state, then
 * rethrows the exception that state holds, emits its data to the target collector, or throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import K0.J_2
import K0.K_2
import K0.c
import K0.j_2
import K0.k_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/** Stores a value and aborts the flow, or unwraps a stored state and emits its value downstream. */
class EmitWrapper(val mode: Int, val target: Any?) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (this.mode == 0) {
            val holder = this.target as Ref.ObjectRef<Any?>
            holder.element = value
            throw AbortFlowException(this)
        }
        val state = value as J_2
        if (state is k_2) {
            val firstException = state.a
            throw firstException
        }
        if (state is j_2) {
            val cause = state.a
            throw cause
        }
        // Only a c state reaches the downstream emit; K_2 and any other type end in an exception.
        if (state !is c) {
            if (state is K_2) {
                throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542".toString())
            }
            throw F3.w_2(0)
        }
        val data = state.a
        val downstream = this.target as FlowCollector<Any?>
        downstream.emit(data)
    }
}
