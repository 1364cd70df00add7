/*
 * Keeps items in a lazily grown array ordered as a min-heap. Every move goes through swap, so each
 * item's stored index stays equal to its slot. offer and removeAt restore the order with siftUp
 * and siftDown. peek, poll and remove take the heap's lock; offer and the sift methods do not lock
 * on their own.
 */
package unnamed

/** Binary min-heap; each item knows the heap holding it and its index there. */
internal open class BinaryHeap<T> where T : HeapItem, T : Comparable<T> {
    private var items: Array<T?>? = null
    @Volatile
    private var currentSize = 0

    @Suppress("UNCHECKED_CAST")
    fun ensureCapacity(): Array<T?> {
        val heap = items
        if (heap == null) {
            // The first call allocates 4 slots.
            return (arrayOfNulls<HeapItem>(4) as Array<T?>).also { items = it }
        }
        if (currentSize < heap.size) return heap
        // A full array doubles: with 4 items the copy has 8 slots, and the new slots are null.
        return heap.copyOf(currentSize * 2).also { items = it }
    }

    fun peek(): T? = synchronized(this) {
        firstItem()
    }

    fun firstItem(): T? = items?.get(0)

    fun poll(): T? = synchronized(this) {
        if (size > 0) {
            removeAt(0)
        } else {
            null
        }
    }

    fun isEmpty(): Boolean = size == 0

    fun remove(item: T): Boolean = synchronized(this) {
        // An item whose heap is null is reported as absent and nothing is removed.
        if (item.getHeap() != null) {
            val index = item.getIndex()
            if (Assertions.ENABLED && index >= 0 != true) throw AssertionError()
            removeAt(index)
            true
        } else {
            false
        }
    }

    fun offer(item: T) {
        // Precondition: the item must not already belong to a heap.
        if (Assertions.ENABLED && item.getHeap() == null != true) throw AssertionError()
        item.setHeap(this)

        val heap = ensureCapacity()

        val index = currentSize
        // The size grows before the item is placed, so siftUp sees the new slot.
        size = index + 1
        heap[index] = item
        item.setIndex(index)
        siftUp(index)
    }

    fun swap(i: Int, j: Int) {
        val items = items!!
        val left = items[j]!!
        val right = items[i]!!
        items[i] = left
        items[j] = right
        // Indices move together with the items, so remove can find an item's slot directly.
        left.setIndex(i)
        right.setIndex(j)
    }

    var size: Int
        get() = currentSize
        set(value) {
            currentSize = value
        }

    fun siftDown(i: Int) {
        var current = i
        while (true) {
            val left = 2 * current + 1
            if (left >= size) break
            val heap = items!!
            val right = left + 1
            // Picks the smaller child; on a tie the left child is used.
            val swap = if (right < size && heap[right]!! < heap[left]!!) {
                right
            } else {
                left
            }
            // Stops once the parent is not greater than the smaller child, so equal items are
            // never swapped.
            if (heap[current]!! > heap[swap]!!) {
                swap(current, swap)
                current = swap
            } else {
                break
            }
        }
    }

    fun siftUp(i: Int) {
        var current = i
        while (current > 0) {
            // The parent of slot i is (i-1)/2; for example, slots 5 and 6 both map to 2.
            val parent = (current - 1) / 2
            val items = items!!
            if (items[parent]!! > items[current]!!) {
                swap(current, parent)
                current = parent
            } else {
                break
            }
        }
    }

    fun removeAt(index: Int): T {
        if (Assertions.ENABLED && size > 0 != true) throw AssertionError()
        val heap = items!!
        size--
        if (index < size) {
            // The last item fills the hole and may then need to move up or down. Example: removing
            // slot 3 moves the last item there. If it is smaller than slot 1, it swaps into slot 1
            // and sifts further up; otherwise it sifts down from 3.
            swap(index, size)
            val parent = (index - 1) / 2
            if (index > 0 && heap[index]!! < heap[parent]!!) {
                swap(index, parent)
                siftUp(parent)
            } else {
                siftDown(index)
            }
        }
        // The removed item now sits in the freed last slot, whether or not a swap happened.
        val result = heap[size]!!
        if (Assertions.ENABLED && result.getHeap() == this != true) throw AssertionError()
        result.setHeap(null)
        result.setIndex(-1)
        // Clearing the slot drops the array's reference to the removed item.
        heap[size] = null
        return result
    }
}
