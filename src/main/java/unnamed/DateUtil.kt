package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats a time in milliseconds with a date pattern, in the default time zone. */
object DateUtil {
    @JvmStatic
    fun format(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}

typealias UPDateUtils = DateUtil
