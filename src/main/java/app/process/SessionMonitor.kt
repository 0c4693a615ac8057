/*
 * Runs the session's composition with a block that waits on the registration. It logs whatever
 * exception ends the run, including a cancellation, since CancellationException is an Exception.
 */
package app.process

import android.content.Context
import android.util.Log
import logging.GwtLog

internal class SessionMonitor(
    private val session: MultiProcessSession,
    private val context: Context
) {
    suspend operator fun invoke(registration: Registration) {
        try {
            session.runSession(context) { registration.await() }
        } catch (e: Exception) {
            Log.i(
                ProcessContext.contextName,
                "${GwtLog.prefix} MultiProcessSession ${session.key} is finished by $e,"
            )
        }
    }
}
