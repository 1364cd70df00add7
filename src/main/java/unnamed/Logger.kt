/*
 * Logs an exception at error level under the tag "Logger", with its stack trace.
 */
package unnamed

import android.util.Log

object Logger {
    @JvmStatic
    fun logException(e: Exception) {
        Log.e("Logger", e.message, e)
    }
}
