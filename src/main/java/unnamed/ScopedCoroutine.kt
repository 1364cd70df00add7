package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

internal class ScopedCoroutine(context: kotlin.coroutines.CoroutineContext, block: suspend CoroutineScopeProvider.() -> Unit) : u1484(context, false) {
    /**
     * This is created once and not dispatched; it only starts when ૠ runs.
     */
    private val continuation = block.createCoroutineUnintercepted(this, this)

    // Runs the prepared block, cancellable through this coroutine.
    override fun ૠ() {
        continuation.startCoroutineCancellable(this)
    }
}
