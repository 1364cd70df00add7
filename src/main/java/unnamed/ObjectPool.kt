/*
 * Hands out reusable items from a growable array. Each scan goes round in a circle from where the
 * last acquire stopped, and items are created lazily in empty slots. count tracks acquired items.
 * When an observer is present, it is told +1 or -1 after the lock is released. release returns an
 * item and resumes whatever continuations the item hands back.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal abstract class ObjectPool<S : PoolItem<*>> {
    var items: Array<S?>? = null
        private set
    private var observer: IntegerChannelTask? = null
    var count: Int = 0
        private set
    private var nextIndex: Int = 0

    abstract fun newArray(size: Int): Array<S?>

    abstract fun createItem(): S

    fun acquire(): S {
        val result: S
        val observerTask: IntegerChannelTask?
        synchronized(this) {
            var items = items
            if (items == null) {
                items = newArray(2).also { this.items = it }
            } else if (count >= items.size) {
                // A full pool doubles: count 2 in 2 slots gives 4 slots, and the two new ones stay
                // null until scanned.
                items = items.copyOf(items.size * 2).also { this.items = it }
            }

            var index = nextIndex
            var item: S
            do {
                // The loop keeps trying slots, wrapping to 0 at the end, until one item's
                // tryAcquire accepts this pool.
                item = items[index] ?: createItem().also { items[index] = it }
                index++
                if (index >= items.size) index = 0
            } while (!item.tryAcquire(this))
            nextIndex = index
            count++
            result = item
            observerTask = observer
        }
        observerTask?.accept(1)
        return result
    }

    fun release(item: S) {
        val observerTask: IntegerChannelTask?
        val waiters: Array<Continuation<Unit?>?>
        synchronized(this) {
            count--
            observerTask = observer
            if (count == 0) {
                // With no items out, the next scan restarts at slot 0.
                nextIndex = 0
            }
            waiters = item.takeWaiters(this)
        }
        // Waiters are resumed outside the lock.
        for (waiter in waiters) {
            waiter?.resume(Unit)
        }
        observerTask?.accept(-1)
    }
}
