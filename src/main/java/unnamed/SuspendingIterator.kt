/*
 * A suspending check for the next element, paired with a plain next().
 */
package unnamed

interface SuspendingIterator<out E> {
	fun next(): E
	suspend fun hasNext(): Boolean
}
