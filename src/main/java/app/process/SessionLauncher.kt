/*
 * Runs a session's composition and its one-off widget update side by side under a shared
 * registration key.
 */
package app.process

import android.content.Context
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

private class SessionLauncher(
    private val session: MultiProcessSession,
    private val context: Context
) {
    suspend operator fun invoke(key: String) {
        val sessionKey = key
        val starter = SessionStarter(session, sessionKey, context)
        val monitor = SessionMonitor(session, context)
        // The monitor is launched before starter runs, and coroutineScope returns only once both
        // have finished.
        coroutineScope {
            val registration = Registration(sessionKey)
            launch { monitor(registration) }
            starter()
        }
    }
}
