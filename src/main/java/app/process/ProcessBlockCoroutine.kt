/*
 * Runs a keyed block and logs any Exception it throws instead of rethrowing it. The finally step
 * logs and closes the session in every outcome.
 */
package app.process

import app.codec.WidgetUtils
import java.io.Closeable

suspend fun processBlock(
    block: suspend (String) -> Unit,
    key: String,
    session: Closeable,
) {
    try{
        try {
            block(key)
        } catch (e: Exception) {
            WidgetUtils.logWithPrefix(ProcessContext.contextName, "End $key multi-process coroutine block / $session")
        }
    }finally {
        WidgetUtils.logWithPrefix(ProcessContext.contextName, "$key thread is closed")
        session.close()
    }
}
