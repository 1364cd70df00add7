/*
 * Parses trimmed text to Int or Float, giving null for null or unparsable text. ErrorMessages
 * returns a throwable's message, its class name when there is no message, or an empty string for
 * null.
 */
package unnamed

object NumberParser {
    @JvmStatic
    fun parseIntOrNull(text: String?): Int? = text?.trim()?.toIntOrNull()

    @JvmStatic
    fun parseFloat(text: String?): Float? = text?.trim()?.toFloatOrNull()
}

object ErrorMessages {
    @JvmStatic
    fun messageOf(error: Throwable?): String = error?.let { it.message ?: it.javaClass.name } ?: ""
}

typealias JsonHelper = GsonUtils
