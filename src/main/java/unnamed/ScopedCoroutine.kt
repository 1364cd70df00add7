package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

internal class ScopedCoroutine(context: kotlin.coroutines.CoroutineContext, block: suspend CoroutineScopeProvider.() -> Unit) : StandaloneCoroutine(context, false) {
    /**
     * This is created once and not dispatched; it only starts when onStart runs.
     */
    private val continuation = block.createCoroutineUnintercepted(this, this)

    // Runs the prepared block, cancellable through this coroutine.
    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }
}
