/*
 * Implements a bounded channel whose elements sit in a circular array that starts at up to 8 slots
 * and doubles up to capacity. Senders go through offerInternal and receivers through pollInternal;
 * both touch buffer, head, size and the waiter queues only while holding one lock, then finish
 * resuming the matched waiter after releasing it. The BufferOverflow policy decides what a send
 * does at capacity: fail so the caller can suspend, drop the new element, or overwrite the oldest
 * one. Cancellation drains the buffer and hands each element to the undelivered-element callback.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

/**
 * Channel with array buffer of a fixed capacity.
 *
 * This implementation uses lock to protect the buffer, which is held only during very short buffer-update operations.
 */
internal open class ArrayChannel<E>(
    /**
     * Buffer capacity.
     */
    private val capacity: Int,
    private val bufferOverflow: BufferOverflow,
    onUndeliveredElement: Function1<E, Unit>?
) : AbstractChannel<E>(onUndeliveredElement) {
    /**
     * A zero or negative capacity throws IllegalArgumentException here, so every later modulo and
     * bufferFullResult can assume at least one slot.
     */
    init {
        require(capacity >= 1) { "ArrayChannel capacity must be at least 1, but $capacity was specified" }
    }

    /**
     * Guards buffer, head and size, and is also held around the base class queue operations so
     * buffer state and waiter queues change together.
     */
    private val lock = ReentrantLock()
    // starts with at most 8 slots and grows up to capacity
    private var buffer: Array<Any?> = arrayOfNulls<Any?>(Math.min(capacity, 8)).also { it.fill(EMPTY) }
    /**
     * Index of the oldest element; elements run from head forward, wrapping modulo buffer.size.
     */
    private var head: Int = 0
    /**
     * Volatile because isBufferEmpty and isBufferFull read it without taking the lock.
     */
    @Volatile
    private var size: Int = 0 // Invariant: size <= capacity

    /**
     * Taken under the lock so the base check sees the buffer and the queues in one consistent
     * state.
     */
    override fun isEmptyImpl(): Boolean = lock.withLock { super.isEmptyImpl() }

    protected final override val isBufferEmpty: Boolean get() = size == 0
    /**
     * Only SUSPEND ever reports full, so with either DROP policy senders never suspend on a full
     * buffer.
     */
    protected final override val isBufferFull: Boolean get() = size == capacity && bufferOverflow == BufferOverflow.SUSPEND

    /**
     * With room, reserves the slot by raising size and returns null so the caller goes on to store
     * or hand off. At capacity: SUSPEND gives OFFER_FAILED, DROP_LATEST gives OFFER_SUCCESS while
     * discarding the element, and DROP_OLDEST gives null with size unchanged, so addToBuffer
     * overwrites the oldest slot. Example: capacity 2, size 2, DROP_OLDEST leaves size at 2.
     */
    private fun bufferFullResult(size: Int): Sentinel? {
        if (size < capacity) {
            this.size = size + 1
            return null
        }
        return when (bufferOverflow) {
            BufferOverflow.SUSPEND -> OFFER_FAILED
            BufferOverflow.DROP_LATEST -> OFFER_SUCCESS
            BufferOverflow.DROP_OLDEST -> null
        }
    }

    // result is `OFFER_SUCCESS | OFFER_FAILED | Closed<*>` or the receiver's offer result
    protected override fun offerInternal(element: E): Any {
        // Holds the matched receiver so its completion can run after the lock is released.
        var receive: ReceiveOrClosed<E>? = null
        lock.withLock {
            val size = this.size
            // A closed channel rejects the send before any slot is reserved.
            closedForSend?.let { return it }
            // update size before checking queue (!!!)
            bufferFullResult(size)?.let { return it }
            // A non-empty buffer means elements are still waiting to be received, so the new one
            // is appended behind them instead of being handed to a receiver.
            if (size != 0) {
                addToBuffer(size, element)
                return OFFER_SUCCESS
            }
            // Reached only when the buffer was empty; waiting receivers are tried in order until
            // one accepts the element, the queue is empty, or a closed token turns up.
            while (true) {
                val queuedReceive = takeFirstReceiveOrPeekClosed()
                if (queuedReceive == null) {
                    // No waiting receiver: store the element to the buffer
                    addToBuffer(size, element)
                    return OFFER_SUCCESS
                }
                if (queuedReceive is Closed<*>) {
                    // Undoes the slot reserved by bufferFullResult, since nothing was stored.
                    this.size = size
                    return queuedReceive
                }
                // A null token means this receiver could not take the element; the loop moves on
                // to the next one.
                val token = queuedReceive.tryResumeReceive(element, null)
                if (token != null) {
                    if (DEBUG && token !== RESUME_TOKEN) throw AssertionError()
                    // Successfully sent element to a waiting receiver, so restore size
                    this.size = size
                    receive = queuedReceive
                    break
                }
                // Otherwise, take next waiting receiver and try again
            }
        }
        // Runs outside the lock.
        receive!!.completeResumeReceive(element)
        return receive!!.getOfferResult()
    }

    protected override fun pollInternal(): Any? {
        var send: ChannelWaiter? = null
        var resumed = false
        var result: Any? = null
        lock.withLock {
            val size = this.size
            // With nothing buffered the result is the close token if the channel is closed for
            // send, otherwise POLL_FAILED.
            if (size == 0) {
                return closedForSend ?: POLL_FAILED
            }

            // Takes the oldest element and clears its slot; head advances only at the end, after
            // any replacement has been placed.
            result = buffer[head]
            buffer[head] = null
            this.size = size - 1 // update size before checking queue (!!!)

            var replacement: Any? = POLL_FAILED
            // Senders can only be suspended when the buffer was full, since isBufferFull is true
            // only at capacity.
            if (size == capacity) {
                while (true) {
                    val queuedSend = takeFirstSendOrPeekClosed() ?: break // stop when no sender
                    // A null token means this sender could not be resumed; its element goes to
                    // handleUndelivered and the next sender is tried.
                    val token = queuedSend.prepare(null)
                    if (token != null) {
                        if (DEBUG && token !== RESUME_TOKEN) throw AssertionError()
                        replacement = queuedSend.getResult()
                        resumed = true
                        send = queuedSend
                        break
                    }
                    queuedSend.handleUndelivered()
                    send = queuedSend
                }
            }
            // The resumed sender's element becomes the newest one and size goes back to its old
            // value. Example: capacity 3, head 1, size 3: the taken slot 1 receives the
            // replacement at (1+3)%3 = 1, then head moves to 2.
            if (replacement !== POLL_FAILED && replacement !is Closed<*>) {
                this.size = size
                buffer[(head + size) % buffer.size] = replacement
            }
            // Advances past the taken element whether or not a replacement was stored.
            head = (head + 1) % buffer.size
        }
        // Completion of the resumed sender runs outside the lock.
        if (resumed) {
            send!!.complete()
        }
        return result
    }

    /**
     * Queued under the lock so a receiver cannot be added between a poll finding the buffer empty
     * and a send checking the queue.
     */
    protected override fun enqueueReceiveInternal(receive: Receive<E>): Boolean = lock.withLock {
        super.enqueueReceiveInternal(receive)
    }

    /**
     * Walks size slots from head, passing each element that is not EMPTY to onUndeliveredElement,
     * and resets every slot to EMPTY. Failures from that callback are carried along and thrown
     * once after the base cancellation has run, so one failing element neither stops the drain nor
     * skips the base cleanup.
     */
    protected override fun onCancelIdempotent(wasClosed: Boolean) {
        // clear buffer first
        val onUndeliveredElement = onUndeliveredElement
        var undeliveredElementException: UndeliveredElementException? = null
        lock.withLock {
            repeat(size) {
                val value = buffer[head]
                if (onUndeliveredElement != null && value !== EMPTY) {
                    undeliveredElementException = onUndeliveredElement.callUndeliveredElementCatchingException(value as E, undeliveredElementException)
                }
                buffer[head] = EMPTY
                head = (head + 1) % buffer.size
            }
            size = 0
        }
        super.onCancelIdempotent(wasClosed)
        // rethrow the failure collected while delivering undelivered elements
        undeliveredElementException?.let { throw it }
    }

    /**
     * Runs under the lock for the same reason as enqueueReceiveInternal.
     */
    protected override fun enqueueSend(send: ChannelWaiter): Any? = lock.withLock {
        super.enqueueSend(send)
    }

    // Grows the buffer (up to capacity) when it has no room for one more element
    private fun growBufferIfNeeded(currentSize: Int) {
        // Grows only when the array is exactly full. It doubles the array, capped at capacity, and
        // copies the elements in order starting from head, so head can become 0. Example: capacity
        // 20 grows 8 to 16 to 20.
        if (currentSize >= buffer.size) {
            val newSize = Math.min(buffer.size * 2, capacity)
            val newBuffer = arrayOfNulls<Any?>(newSize)
            for (i in 0 until currentSize) {
                newBuffer[i] = buffer[(head + i) % buffer.size]
            }
            newBuffer.fill(EMPTY, currentSize, newSize)
            buffer = newBuffer
            head = 0
        }
    }

    // Stores the element; when full (DROP_OLDEST) the oldest element is overwritten
    private fun addToBuffer(currentSize: Int, element: E) {
        // Below capacity the element goes to the tail slot, after growing if needed. At capacity,
        // with DROP_OLDEST, the array is already capacity long, so the tail index equals head. The
        // oldest element is overwritten and head advances. Example: capacity 2, [a,b] with head 0,
        // adding c gives [c,b] with head 1, so b comes first.
        if (currentSize < capacity) {
            growBufferIfNeeded(currentSize)
            buffer[(head + currentSize) % buffer.size] = element
        } else {
            if (DEBUG && bufferOverflow != BufferOverflow.DROP_OLDEST) throw AssertionError()
            buffer[head % buffer.size] = null
            buffer[(head + currentSize) % buffer.size] = element
            head = (head + 1) % buffer.size
        }
    }

    /**
     * The buffer can be empty or full at different times, so neither property is fixed.
     */
    final override val isBufferAlwaysEmpty: Boolean get() = false
    final override val isBufferAlwaysFull: Boolean get() = false

    // ------ debug ------

    override val bufferDebugString: String
        get() = "(buffer:capacity=$capacity,size=$size)"
}
