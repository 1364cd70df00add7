package unnamed

import java.util.NoSuchElementException

/**
 * Iterates the chars from [start] towards [last] by [step]; [last] is the final element returned.
 */
internal class CharRangeIterator(
    start: Char, private val last: Char,
    private val step: Int,
) : CharIterator() {
    private var next: Int
    /**
     * The range is empty when start is already past last in the step's direction. For example, 'c'
     * to 'a' with step 1 is empty.
     */
    private var hasNext = if (step > 0) start <= last else start >= last

    init {
        // For an empty range, next is set to last, so the first nextChar call throws.
        next = if (hasNext) start.code else last.code
    }

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // last is returned once; any call after that throws NoSuchElementException.
        if (value == last.code) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
