package app.widget2

class IdleWaitJob {

    /**
     * Runs as a separate job that is cancelled during cleanup.
     */
    suspend fun run() {
        // Cleanup in runOneTimeUpdate ends this through the Job returned by launch.
        a.a_2.E()
    }
}
