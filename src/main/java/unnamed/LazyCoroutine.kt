/*
 * A coroutine whose body is created unintercepted at construction but runs only when it is
 * started.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

class LazyCoroutine<T : Any?>(context: CoroutineContext, block: suspend CoroutineScopeProvider.() -> T) : AbstractCoroutine<T>(context = context, initParentJob = false) {
    /**
     * The coroutine itself is both the receiver and the completion of the block.
     */
    val continuation = block.createCoroutineUnintercepted(this, this)
    override fun onStart() = startCoroutineCancellable(continuation, this)
}
