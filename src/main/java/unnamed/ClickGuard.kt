package unnamed

import android.os.SystemClock

/** Drops a tap that follows the last allowed one within [INTERVAL] ms. */
object ClickGuard {
    private const val INTERVAL = 500L
    private var last = 0L

    @JvmStatic
    fun isAllowed(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (last != 0L && now - last < INTERVAL) return false
        last = now
        return true
    }

    @JvmStatic
    fun canClick() = isAllowed()

    @JvmStatic
    fun allow() = isAllowed()
}
