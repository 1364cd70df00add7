/*
 * Sends a coroutine exception to the context's ExceptionHandler when one is present, and otherwise
 * to CoroutineExceptionHandling.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal fun mergeExceptions(cause: Throwable, thrownException: Throwable?): Throwable {
    // The same object is returned as it is, because Throwable.addSuppressed rejects adding an
    // exception to itself.
    if (cause === thrownException) return cause
    val exception = RuntimeException("Exception while trying to handle coroutine exception", thrownException)
    exception.addSuppressed(cause)
    return exception
}

internal fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    try {
        context[ExceptionHandler]?.let {
            it.handleException(context, exception)
            return
        }
    } catch (t: Throwable) {
        // If the handler itself throws, both exceptions are combined and sent to the fallback.
        CoroutineExceptionHandling.handleCoroutineException(context, mergeExceptions(exception, t))
        return
    }
    CoroutineExceptionHandling.handleCoroutineException(context, exception)
}
