package unnamed

import android.os.Handler
import android.os.Looper

/** One-shot delays on the main thread that [cancel] drops together. */
class DelayTimer {
    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(delayMillis: Long, action: () -> Unit) {
        handler.postDelayed(action, delayMillis)
    }

    fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }
}
