package handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.sec.android.app.magnifier.layer.AeAfGroup

/**
 * Main-thread timer of the tap-to-focus indicator. AeAfGroup sends message 1 three seconds after
 * the latest touch, which hides the indicator; hiding sends message 2 three seconds later, which
 * forgets the last touch position.
 */
class AeAfHandler(private val group: AeAfGroup) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_TOUCH -> group.hide()
            MSG_HIDE -> group.resetPosition()
        }
    }

    companion object {
        const val MSG_TOUCH = 1
        const val MSG_HIDE = 2
    }
}
