/*
 * Delivers an uncaught coroutine exception to every loaded handler. It then goes to the current
 * thread's uncaught-exception handler, with the coroutine context attached as a suppressed
 * diagnostic when possible. A handler that throws has its failure merged with the original and
 * reported to that thread handler as well.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal object CoroutineExceptionHandling {
private val handlers: List<ExceptionHandler> = ExceptionHandlerLoader.load().asSequence().toList()

internal fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    for (handler in handlers) {
        try {
            handler.handleException(context, exception)
        } catch (t: Throwable) {
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, mergeExceptions(exception, t))
        }
    }
    val currentThread = Thread.currentThread()
    try {
        exception.addSuppressed(DiagnosticCoroutineContextException(context))
    } catch (t: Throwable) {}
    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
}
}
