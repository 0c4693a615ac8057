/*
 * Holds a coroutine dispatcher for the main looper, built on an asynchronous Handler, and a cached
 * Choreographer slot.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandler {

  /**
   * If the reflective creation fails, the exception is swallowed and the dispatcher is null.
   */
  private val mainDispatcher: HandlerDispatcher? = runCatching {
    createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher()
  }.getOrNull()

  @Volatile
  private var choreographer: Choreographer? = null

  /** Creates an asynchronous [Handler] for [looper] through reflection. */
  @JvmStatic
  fun createAsyncHandler(looper: Looper): Handler =
    Handler::class.java
      .getDeclaredMethod("createAsync", Looper::class.java)
      .invoke(null, looper) as Handler
}
