package unnamed

import kotlin.coroutines.Continuation

import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.MODE_CANCELLABLE_REUSABLE
import kotlinx.coroutines.MODE_UNDISPATCHED
import kotlinx.coroutines.MODE_UNINITIALIZED
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

internal fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    // -1: invalid algorithm when cancellable is not initialized yet
    if (ASSERTIONS_ENABLED && mode == MODE_UNINITIALIZED) throw AssertionError()
    val delegate = this.delegate
    val undispatched = mode == MODE_UNDISPATCHED
    // Direct dispatch needs a DispatchedContinuation whose cancellable-ness matches the requested
    // mode; otherwise it resumes in place.
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isCancellableMode == resumeMode.isCancellableMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context))
            dispatcher.dispatch(context, this)
        else
            resumeUnconfined()
    } else {
        // delegate is coming from third-party or undispatched is requested, cannot be cancellable
        resume(delegate, undispatched)
    }
}

internal fun DispatchedTask<*>.resumeUnconfined() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    if (eventLoop.isUnconfinedLoopActive) {
        // When unconfined loop is active -- dispatch continuation for execution to avoid StackOverflow
        eventLoop.dispatchUnconfined(this)
    } else {
        // Marks the unconfined loop active so nested resumes queue instead of deepening the stack.
        eventLoop.incrementUseCount(unconfined = true)
        try {
            resume(delegate, undispatched = true)
            // Drains every unconfined task queued while resuming before the loop is released.
            while (eventLoop.processUnconfinedEvent()) { }
        } catch (e: Throwable) {
            // Failures from the resumed code are reported as fatal rather than thrown to the
            // dispatcher.
            handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(unconfined = true)
        }
    }
}

/**
 * Resumes [delegate] with the state taken from this task, restoring the thread context
 * of the underlying continuation when [undispatched] is requested.
 */
internal fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, undispatched: Boolean) {
    // Unconfined tasks are resumed undispatched, so the cast below must hold for them.
    val state = takeState() // NOTE: Must take state in any case, even if cancellation is requested
    val exception = getExceptionalResult(state)
    val result = if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult<T>(state))
    if (undispatched) {
        delegate as DispatchedContinuation<T>
        val continuation = delegate.continuation
        val context = continuation.context
        val oldValue = updateThreadContext(context, delegate.countOrElement)
        // An undispatched completion is tracked only when the context actually changed.
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
            // resuming with a different context
            updateUndispatchedCompletion(continuation, context, oldValue)
        } else {
            null
        }
        try {
            delegate.continuation.resumeWith(result)
        } finally {
            // Restores here unless the completion reports it will restore the context itself.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

/**
 * Modes 1 and 2 are cancellable; only 2 is also reusable.
 */
internal val Int.isCancellableMode get() = this == MODE_CANCELLABLE || this == MODE_CANCELLABLE_REUSABLE
internal val Int.isReusableMode get() = this == MODE_CANCELLABLE_REUSABLE
