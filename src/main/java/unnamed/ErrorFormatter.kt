package unnamed

import android.util.Log

/** A throwable's stack trace as text, for the log. */
object ErrorFormatter {
    @JvmStatic
    fun stackTraceOf(throwable: Throwable?): String = Log.getStackTraceString(throwable)

    @JvmStatic
    fun describe(throwable: Throwable?): String = stackTraceOf(throwable)
}

typealias ExceptionUtils = ErrorFormatter
