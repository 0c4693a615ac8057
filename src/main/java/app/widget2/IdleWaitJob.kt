package app.widget2

import kotlinx.coroutines.awaitCancellation

class IdleWaitJob {

    /**
     * Runs as a separate job that is cancelled during cleanup.
     */
    suspend fun run() {
        // Cleanup in runOneTimeUpdate ends this through the Job returned by launch.
        awaitCancellation()
    }
}
