/*
 * Runs suspending blocks at once on the calling thread rather than through a dispatcher. Both
 * start functions install the completion's thread context, run the block to its first suspension,
 * restore the context and pass an immediate value or exception to the completion.
 * startUndispatchedOrReturn instead returns the scoped coroutine's outcome to its caller, or
 * COROUTINE_SUSPENDED while the block or its children still run.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Starts this coroutine with the given [receiver] and [completion] as its [Continuation] in an undispatched way.
 */
internal fun <R, T> (suspend R.() -> T).startUndispatchedWithReceiver(receiver: R, completion: Continuation<T>) {
    completion.probeCoroutineCreated()
    val result = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, completion)
        } finally {
            // Restored in finally so a block that throws does not leave the caller's thread
            // context changed.
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        completion.resumeWithException(e)
        return
    }
    // A suspended block resumes its completion by itself later, so only an immediate value is
    // delivered here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resume(result as T)
    }
}

/**
 * Starts this coroutine in an undispatched way.
 */
public fun <T> (suspend () -> T).startUndispatched(completion: Continuation<T>): Unit {
    completion.probeCoroutineCreated()
    val result = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(completion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        completion.resumeWithException(e)
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resume(result as T)
    }
}

/**
 * Similar to [startCoroutineUninterceptedOrReturn] for scoped coroutines.
 */
public fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception becomes an exceptional result, so makeCompletingOnce treats it like a
        // returned value.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running, so the scope finishes later and the caller must suspend.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val continuation = uCont
        throw if (stackTraceRecoveryEnabled() && continuation is StackFrame) recoverFromStackFrame(state.cause, continuation) else state.cause
    }
    return state.unbox()
}
