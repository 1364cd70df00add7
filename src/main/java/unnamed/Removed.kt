/*
 * Wraps a lock-free linked-list node and prints as Removed[node].
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal class Removed(@JvmField val node: LockFreeLinkedListNode) {
    override fun toString(): String = "Removed[$node]"
}
