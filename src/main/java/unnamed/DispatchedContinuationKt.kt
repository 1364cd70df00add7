/*
 * Resumes a continuation in cancellable mode. A DispatchedContinuation either hands itself to its
 * dispatcher, joins an unconfined event loop already running on this thread, or resumes at once in
 * place. Any other continuation is simply resumed. Visibility checks are suppressed so the code
 * can reach kotlinx.coroutines internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

internal val UNDEFINED = Symbol("UNDEFINED")
@JvmField
internal val REUSABLE_CLAIMED = Symbol("REUSABLE_CLAIMED")

fun <T> Continuation<T>.resumeCancellableWith(result: Result<T>, onCancellation: ((Throwable) -> Unit)? = null) = when (this) {
    is DispatchedContinuation -> resumeCancellableWith(result, onCancellation)
    else -> resumeWith(result)
}

@Suppress("NOTHING_TO_INLINE")
private inline fun <T> DispatchedContinuation<T>.resumeCancellableWith(result: Result<T>, noinline onCancellation: ((Throwable) -> Unit)?) {
    // The result is converted to state once and then used by the dispatch path, the unconfined
    // path and cancelCompletedResult.
    val state = result.toState(onCancellation)
    if (dispatcher.isDispatchNeeded(context)) {
        // The state must be stored before dispatch, because the dispatched run reads it from this
        // field.
        this._state = state
        // cancellable resume mode
        resumeMode = MODE_CANCELLABLE
        dispatcher.dispatch(context, this)
    } else {
        EventLoopGuard.prepare()
        val eventLoop = ThreadLocalEventLoop.eventLoop
        // If an unconfined loop is already active, the resume is queued on it instead of
        // recursing, which keeps the stack from growing.
        if (eventLoop.isUnconfinedLoopActive) {
            this._state = state
            resumeMode = MODE_CANCELLABLE
            eventLoop.dispatchUnconfined(this)
        } else {
            // This marks the loop as in use for unconfined work, so that nested resumes made
            // during this call queue on it.
            eventLoop.incrementUseCount(true)
            try {
                // check if the job is cancelled and handle cancellation if needed
                val job = context[Job]
                // If the job is already cancelled, the continuation is resumed with the
                // cancellation cause instead of the result, and cancelCompletedResult gets a
                // chance to run onCancellation.
                if ((job != null) && !job.isActive) {
                    val cause = job.cancellationException
                    cancelCompletedResult(state, cause)
                    resumeWith(Result.failure(cause))
                } else {
                    val continuation = delegate
                    val countOrElement = countOrElement
                    val context = continuation.context
                    // Thread-context elements are installed only for the duration of the resume.
                    // The finally block restores them, unless the undispatched completion reports
                    // that it has taken over that duty.
                    val updatedContext = updateThreadContext(context, countOrElement)
                    val coroutine = if (updatedContext !== NO_THREAD_ELEMENTS) continuation.updateUndispatchedCompletion(context, updatedContext) else null
                    try {
                        continuation.resumeWith(result)
                    } finally {
                        if (coroutine == null || coroutine.clearThreadContext()) {
                            restoreThreadContext(context, updatedContext)
                        }
                    }
                }
                while (eventLoop.processUnconfinedEvent());
            } catch (e: Throwable) {
                // Exceptions thrown by the resume or by the queued unconfined events end up here.
                handleException(e, null)
            } finally {
                // The use count is released in finally, so the loop is freed even when something
                // throws.
                eventLoop.decrementUseCount(true)
            }
        }
    }
}
