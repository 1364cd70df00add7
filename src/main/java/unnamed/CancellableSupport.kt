package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.LockFreeLinkedListNode

object CancellableSupport {
    fun <T> Continuation<T>.getOrCreateCancellable() : CancellableHolder<T> {
        // A continuation that is not dispatched always gets a new holder built with 1.
        if (this !is DispatchedContinuation<*>) {
            return CancellableHolder(this, 1);
        }
        // An existing cancellable is reused only when it reports reusable; otherwise a new holder
        // is built with 2.
        return reusableCancellableContinuation<T>()
            ?.takeIf { it.isReusable() }
            ?: CancellableHolder(this, 2)
    }

    fun CancellableContinuation<*>.addCancelHandler(handle: DisposableHandle) {
        addHandler(DisposeOnCancel(handle))
    }

    fun CancellableContinuation<*>.addRemoveHandler(node: LockFreeLinkedListNode) {
        addHandler(RemoveOnCancel(node))
    }
}
