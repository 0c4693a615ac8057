package app.glance.update

import android.util.Log
import app.log.LogConfig
import app.persistent.WidgetIds
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ChannelSendElement(
    private val pendingJob: AtomicReference<CancellableContinuation<Nothing>?>,
    private val target: ProducerScope<WidgetIds>,
) : CoroutineContext.Element {

    /**
     * Uses WidgetCleanup.Key, so this element fills that key's slot in the coroutine context.
     */
    override val key
        get() = WidgetCleanup.Key

    // Never resumes normally: the previous pending call is cancelled when a new value is sent.
    suspend fun emit(value: WidgetIds): Nothing = suspendCancellableCoroutine { cont ->
        // A continuation cancelled because a newer emit replaced it leaves the channel open.
        cont.invokeOnCancellation { if (pendingJob.compareAndSet(cont, null)) target.close() }
        // Only the newest emit stays suspended; the continuation parked by the previous call is
        // cancelled here.
        pendingJob.getAndSet(cont)?.cancel()
        val msg = "trySend $value / $target@runGlance"
        Log.d("GWT:AppWidgetUtils", "${LogConfig.prefix} $msg")
        // trySend never suspends; the result is ignored, so a value is dropped if the channel is
        // full or closed.
        target.trySend(value)
    }
}
