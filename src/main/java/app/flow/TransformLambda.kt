package app.flow

import kotlinx.coroutines.flow.FlowCollector

/** Suspend lambda that emits the transformed value to the given collector. */
class TransformLambda(val transform: suspend (Any?) -> Any?) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // If transform throws, nothing is emitted.
        collector.emit(transform(value))
    }
}
