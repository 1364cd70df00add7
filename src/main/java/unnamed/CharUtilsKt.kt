package unnamed

/**
 * Returns the numeric value of the character in the specified [radix],
 * or `-1` if it's not a valid digit in that [radix].
 */
fun Char.digitOf(radix: Int): Int = Character.digit(code, radix)

internal fun checkRadix(radix: Int): Int {
    // Java accepts radix 2 to 36; anything else throws IllegalArgumentException here.
    require(radix in Character.MIN_RADIX..Character.MAX_RADIX) { "radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}" }
    return radix
}

/**
 * Also true for Unicode space separators such as no-break space, which Character.isWhitespace
 * rejects.
 */
fun Char.isWhitespace(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)
