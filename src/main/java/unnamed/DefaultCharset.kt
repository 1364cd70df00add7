/*
 * Holds UTF-8; @JvmField lets Java read the charset field directly.
 */
package unnamed

import java.nio.charset.Charset

object DefaultCharset {
    @JvmField
    val charset: Charset = Charsets.UTF_8
}
