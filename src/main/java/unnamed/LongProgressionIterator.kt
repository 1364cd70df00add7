/*
 * Yields first, first+step and so on up to last, stopping only when a value equals last. Last must
 * therefore lie a whole number of steps away; 1 to 5 by 2 gives 1, 3, 5.
 */
package unnamed

import java.util.NoSuchElementException

internal class LongProgressionIterator(first: Long, last: Long, private val step: Long) : LongIterator() {
    private val end = last
    private var hasMore = if (step > 0) first <= last else first >= last
    private var next = if (hasMore) first else last

    override fun hasNext(): Boolean = hasMore

    override fun nextLong(): Long {
        val value = next
        if (value == end) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            next += step
        }
        return value
    }
}
