/*
 * Pairs a Throwable with a CoroutineContext, and every context operation forwards to the delegate.
 * The exception is never an element, and plus and minusKey return the delegate's result, so it is
 * not carried onto the new context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ExceptionContext(val exception: Throwable, val delegate: CoroutineContext) : CoroutineContext {
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return delegate.fold(initial, operation)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return delegate[key]
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return delegate.minusKey(key)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return delegate.plus(context)
    }
}
