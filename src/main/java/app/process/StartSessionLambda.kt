/*
 * Collects the update session's state and passes each value to processEmittableTree together with
 * a shared last-seen change count. Because collectLatest is used, handling of one state is
 * cancelled as soon as a newer state arrives.
 */
package app.process

import android.content.Context
import app.glance.update.Cache
import app.runtime.UpdateSession
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CoroutineScope.startSession(
    frameClock: UpdateSession,
    recompositionAvailable: MutableStateFlow<Boolean>,
    emittableTree: Cache,
    multiProcessSession: MultiProcessSession,
    context: Context,
    parentScope: CoroutineScope,
) {
    // Seeding with the current change count means a first Running state is skipped when nothing
    // has changed and recomposition is already available.
    val currentFrameMillis =
        Ref.LongRef()
            .apply { this.element = frameClock.changeCount }
    frameClock.state.collectLatest {
        processEmittableTree(
            it,
            frameClock,
            currentFrameMillis,
            recompositionAvailable,
            emittableTree,
            multiProcessSession,
            context,
            parentScope,
            this,
        )
    }
}
