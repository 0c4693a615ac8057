/*
 * Runs each MultiProcessSession on its own single-thread dispatcher, keyed by session.key in a
 * concurrent map. openSession registers the session, closes any earlier one under the same key,
 * sets its closed flag and launches it. closeSession removes and closes a session. The
 * dispatcher's thread is closed when the session block ends.
 */
package app.process

import android.content.Context
import android.util.Log
import app.util.EmojiInitCallback
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import session.Session
import session.SessionScopeApi

class SessionScope : SessionScopeApi{

    suspend fun launchSession(
        context:Context,
        session: MultiProcessSession){

        val key = session.key

        // Each launch creates a fresh thread, so the dispatcher is handed to processBlock as the
        // Closeable that releases it.
        val dispatcher = openBlock(context, key)
        val mainScope = CoroutineScope(dispatcher)
        // launch returns at once, so launchSession does not wait for the block to finish.
        mainScope.launch {
            // the session's own thread is closed once the block finishes
            processBlock({
                block(key, session)
            }, key, dispatcher)
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun openBlock(
            context: Context,
            name: String): ExecutorCoroutineDispatcher{
        val dispatcher = newSingleThreadContext("sessionT-$name")
        Log.i(ProcessContext.contextName, "${EmojiInitCallback.prefix} Start $name coroutine at multi-process context / $dispatcher")
        return dispatcher
    }

    private suspend fun block(key: String, session: MultiProcessSession){
        val openedSession = CloseableSession(session)
        val scope = session.sessionScope

        val block = session.block

        // 블록 실행 (무한 루프일 수 있음)
        block(scope, openedSession)
    }

    /**
     * Maps a key to the latest session opened under it. openSession replaces entries and
     * closeSession removes them.
     */
    private val sessions = ConcurrentHashMap<String, MultiProcessSession>()

    override suspend fun isActive(
        context: Context,
        key: String): Boolean {
        val session = this.sessions[key]

        // True only when the key is present and both the active and closed flags are true. An
        // unknown key yields false.
        return (session?.active?.get() ?: false) && session?.closed?.get() ?: false
    }

    override suspend fun openSession(
        context: Context,
        session: Session) {

        if(session is MultiProcessSession){
            // opened configuration
            val key = session.key

            Log.d("GWT:SessionScope", "${EmojiInitCallback.prefix} startSession ${key}, $session / thread : ${ProcessContext.threadName}")

            // 이전에 설정한 작업 삭제
            val removed = this.sessions.put(session.key, session)
            // put returns the session previously stored under the same key, which is closed before
            // the new one is launched.
            removed?.close()

            session.closed.compareAndSet(false, true)

            try{
                this.launchSession(context, session)
            }catch (e: IllegalArgumentException){
                Log.d(
                    "GWT:SessionScope",
                    "${EmojiInitCallback.prefix} Exception $e occurred at coroutine session"
                )
            }
        }
    }

    override fun closeSession(key: String) {
        Log.d("GWT:SessionScope", "${EmojiInitCallback.prefix} closeSession $key")

        val removed = synchronized(this.sessions){
            this.sessions.remove(key)
        }
        // close() is called after leaving the synchronized block, so it runs without holding the
        // map's monitor.
        removed?.close()
    }

    override fun getSession(key: String): Session? {
        return synchronized(this.sessions){
            this@SessionScope.sessions[key]
        }
    }

}
