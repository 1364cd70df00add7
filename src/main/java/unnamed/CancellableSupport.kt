/*
 * Extension helpers that obtain a CancellableHolder for a continuation and register cancel-time
 * handlers that either dispose a handle or remove a list node.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.MODE_CANCELLABLE_REUSABLE
import kotlinx.coroutines.internal.LockFreeLinkedListNode

object CancellableSupport {
    fun <T> Continuation<T>.getOrCreateCancellable() : CancellableHolder<T> {
        if (this !is DispatchedContinuation<*>) {
            return CancellableHolder(this, MODE_CANCELLABLE);
        }
        // A dispatched continuation reuses its cached holder only while that holder reports
        // reusable; otherwise a new holder in reusable mode is made.
        return reusableCancellableContinuation<T>()
            ?.takeIf { it.isReusable() }
            ?: CancellableHolder(this, MODE_CANCELLABLE_REUSABLE)
    }

    fun CancellableContinuation<*>.addCancelHandler(handle: DisposableHandle) {
        addHandler(DisposeOnCancel(handle))
    }

    fun CancellableContinuation<*>.addRemoveHandler(node: LockFreeLinkedListNode) {
        addHandler(RemoveOnCancel(node))
    }
}
