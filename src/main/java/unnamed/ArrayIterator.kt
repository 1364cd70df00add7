/*
 * Walks an array front to back, turning an out-of-range read into NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

class ArrayIterator<T>(val array: Array<out T>) : Iterator<T> {
    var index = 0
    override fun hasNext() = index < array.size
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment so a failed read leaves index at the array size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
