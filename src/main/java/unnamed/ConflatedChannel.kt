package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

/**
 * Holds at most one element. A new send replaces any unreceived value and hands the old one to
 * onUndeliveredElement.
 */
internal open class ConflatedChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {

    private var bufferedValue: Any? = UNDEFINED

    private val lock = ReentrantLock()

    final override val isBufferAlwaysEmpty: Boolean get() = false

    final override val isBufferEmpty: Boolean get() = bufferedValue === UNDEFINED

    final override val isBufferAlwaysFull: Boolean get() = false

    /**
     * The buffer never reports full, so senders never suspend.
     */
    final override val isBufferFull: Boolean get() = false

    /*
     * when closeCause is set, the result of all the following sends is the corresponding
     * sending exception.
     */
    override fun offerInternal(element: E): Any {
        // Set inside the lock when a receiver is found. The receive is completed only after the
        // lock is released.
        var receive: ReceiveOrClosed<E>? = null

        lock.withLock {
            // Check for close
            closedForSend?.let { return it }

            // If there is a receiver waiting, then we send directly (rendezvous with receiver)
            if (bufferedValue === UNDEFINED) {
                // Receivers can only be waiting while nothing is buffered.
                while (true) {
                    receive = takeFirstReceiveOrPeekClosed() ?: break // break when no receivers queued
                    // A closed marker ends the send and is returned as its result.
                    if (receive is Closed<*>) return receive!!
                    // Found receiver -- send value to it
                    val token = receive!!.tryResumeReceive(element, null)
                    if (token != null) {
                        assert { token === RESUME_TOKEN }
                        // Leaves the lock with receive set; the code below completes the hand-off.
                        return@withLock // successfully resumed
                    } // otherwise, receiver was bad -- try next
                }
            }

            // No receiver -- keep the element as the buffered value
            val replaceResult = replaceValue(element)
            // the replaced element may fail to be delivered
            replaceResult?.let { throw it }
            // OK is returned even when a value was overwritten. Only an exception from the
            // undelivered-element handler is thrown.
            return OK
        }

        // Complete the rendezvous with the found receiver outside of the lock
        receive!!.completeResumeReceive(element)
        return receive!!.offerResult
    }

    override fun pollInternal(): Any? = lock.withLock {
        val result = bufferedValue
        if (result === UNDEFINED)
            // With nothing buffered, this reports the close if the channel is closed for send, and
            // POLL_FAILED otherwise.
            return closedForSend ?: POLL_FAILED
        // Taking the value empties the buffer, so it is received only once.
        bufferedValue = UNDEFINED
        return result
    }

    override fun enqueueReceive(receive: Receive<E>): Boolean = lock.withLock {
        // Runs under the same lock as offerInternal, so queuing a receiver cannot race with the
        // buffer check and the receiver scan.
        return super.enqueueReceive(receive)
    }

    override fun onCancelIdempotent(wasClosed: Boolean) {
        // Clear buffered element on cancel
        var undeliveredElementException: UndeliveredElementException? = null

        lock.withLock {
            // Any buffered value is dropped on cancel and handed to onUndeliveredElement.
            undeliveredElementException = replaceValue(UNDEFINED)
        }
        // call super outside of lock
        super.onCancelIdempotent(wasClosed)
        // then throw exception if necessary
        undeliveredElementException?.let { throw it }
    }

    /**
     * Does not lock; callers hold the lock. The handler's exception is returned, not thrown, so
     * callers can release the lock before throwing.
     */
    internal fun replaceValue(value: Any?): UndeliveredElementException? {
        val old = bufferedValue
        var undeliveredElementException: UndeliveredElementException? = null
        if (old !== UNDEFINED) {
            @Suppress("UNCHECKED_CAST")
            undeliveredElementException = onUndeliveredElement?.callUndeliveredElementCatchingException(old as E)
        }
        bufferedValue = value
        return undeliveredElementException
    }

    override fun internalStatusStr(): String =
        "(value=$bufferedValue)"
}
