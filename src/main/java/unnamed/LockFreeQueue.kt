/*
 * An unbounded queue built from a chain of QueueSegments, with _cur pointing at the current one.
 * Each operation tries the current segment first. If the segment reports it is frozen, closed or
 * empty, the operation compare-and-sets _cur to the next segment through curUpdater and retries.
 * Because the swap is a CAS, only one of several racing threads moves _cur, and the others just
 * loop and reread it.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

public open class LockFreeQueue<E>(singleConsumer: Boolean) {

    @Volatile
    private var _cur: Any = QueueSegment<E>(8, singleConsumer)


    public fun close() {
        while (true) {
            val seg = _cur as QueueSegment<E>
            if (seg.close()) return
            curUpdater.compareAndSet(this, seg, seg.nextSegment())
        }
    }


    public fun addLast(element: E): Boolean {
        while (true) {
            val segment: QueueSegment<E> = _cur as QueueSegment<E>
            when (segment.addLast(element)) {
                // 0: added, 1: segment frozen, move to the next one, 2: closed
                0 -> return true
                1 -> curUpdater.compareAndSet(this, segment, segment.nextSegment())
                2 -> return false
            }
        }
    }

    /**
     * Counts only the current segment's elements and does not add those in later segments.
     */
    fun size(): Int {
        val segment: QueueSegment<E> = _cur as QueueSegment<E>
        return segment.size()

    }

    fun removeFirst(): E {
        while (true) {
            val segment: QueueSegment<E> = _cur as QueueSegment<E>
            val result = segment.removeFirstOrNull()
            // EMPTY is a sentinel that means this segment has nothing left, so the loop moves on
            // to the next segment rather than returning.
            if (result !== QueueSegment.EMPTY) return result as E
            curUpdater.compareAndSet(this, segment, segment.nextSegment())
        }
    }

    companion object {
        private val curUpdater =  AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue::class.java, Any::class.java, "_cur")

    }
}
