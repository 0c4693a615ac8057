/*
 * Shares one SessionScope and serialises access to it. run holds a Mutex for the whole block and
 * releases it in finally.
 */
package app.process

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.sync.Mutex
import session.SessionScopeHolderApi

object SessionScopeHolder : SessionScopeHolderApi {
    private val timeout = 5.seconds
    private val dispatcher = Mutex()

    private val sessionScope = SessionScope()

    override suspend fun <T> run(block: suspend SessionScope.() -> T): T {
        // kotlinx Mutex is not reentrant, so calling run from inside a block suspends forever.
        dispatcher.lock()
        try{
            return sessionScope.block()
        }finally {
            dispatcher.unlock()
        }
    }
}
