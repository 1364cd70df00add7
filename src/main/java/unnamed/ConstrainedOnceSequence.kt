/*
 * Wraps a sequence so that it can be iterated only once; any later iterator() call throws
 * IllegalStateException.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

internal class ConstrainedOnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequenceRef = AtomicReference(sequence)

    /**
     * getAndSet(null) atomically takes the sequence and leaves null behind, so only the first
     * caller, even across threads, gets an iterator.
     */
    override fun iterator(): Iterator<T> = sequenceRef.getAndSet(null)?.iterator() ?: throw IllegalStateException("This sequence can be consumed only once.")
}
