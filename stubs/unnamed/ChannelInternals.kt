// Stand-in: the kotlinx-coroutines channel internals of the versions before 1.7 (AbstractChannel, Send,
// Receive, Closed and their sentinels) that ArrayChannel, ConflatedChannel, ChannelWaiter, SendElement and
// UndeliveredSendElement extend under their own names. Only the members those files call, over kotlinx's
// LockFreeLinkedListNode.
package unnamed

import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.internal.LockFreeLinkedListHead
import kotlinx.coroutines.internal.LockFreeLinkedListNode

class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}

typealias Sentinel = Symbol
typealias ResumeToken = Symbol
internal typealias ChannelClosed<E> = Closed<E>

@JvmField internal val EMPTY = Symbol("EMPTY")
@JvmField internal val OFFER_SUCCESS = Symbol("OFFER_SUCCESS")
@JvmField internal val OFFER_FAILED = Symbol("OFFER_FAILED")
@JvmField internal val POLL_FAILED = Symbol("POLL_FAILED")
@JvmField internal val ENQUEUE_FAILED = Symbol("ENQUEUE_FAILED")
@JvmField internal val RESUME_TOKEN = Symbol("RESUME_TOKEN")
internal val OK: Symbol get() = OFFER_SUCCESS
internal val DEBUG: Boolean get() = kotlinx.coroutines.DEBUG

internal interface ReceiveOrClosed<in E> {
    val offerResult: Any
    fun tryResumeReceive(value: E, otherOp: LockFreeLinkedListNode.PrepareOp?): Symbol?
    fun completeResumeReceive(value: E)
}

internal fun ReceiveOrClosed<*>.getOfferResult(): Any = offerResult

internal abstract class Receive<in E> : LockFreeLinkedListNode(), ReceiveOrClosed<E> {
    override val offerResult: Any get() = OFFER_SUCCESS
}

/**
 * Here Closed is not a Send, unlike kotlinx before 1.7, where Closed extends Send as well as
 * ReceiveOrClosed and gives itself as its pollResult.
 */
internal class Closed<in E>(@JvmField val closeCause: Throwable?) : LockFreeLinkedListNode(), ReceiveOrClosed<E> {
    val sendException: Throwable get() = closeCause ?: ClosedSendChannelException("Channel was closed")
    override val offerResult: Any get() = this
    override fun tryResumeReceive(value: E, otherOp: LockFreeLinkedListNode.PrepareOp?): Symbol? =
        RESUME_TOKEN.also { otherOp?.finishPrepare() }
    override fun completeResumeReceive(value: E) {}
    override fun toString(): String = "Closed@$hexAddress[$closeCause]"
}

internal abstract class Send : LockFreeLinkedListNode() {
    abstract val element: Any?
    open val pollResult: Any? get() = element
    abstract fun tryResumeSend(otherOp: PrepareOp?): Symbol?
    abstract fun completeResumeSend()
    abstract fun resumeSendClosed(closed: Closed<*>)
    open fun handleUndelivered() {}
}

internal fun ChannelWaiter.getResult(): Any? = pollResult
internal fun ChannelWaiter.complete() = completeResume()

/** The queue of waiting senders and receivers with the buffer hooks ArrayChannel and ConflatedChannel fill. */
internal abstract class AbstractChannel<E>(@JvmField protected val onUndeliveredElement: ((E) -> Unit)?) {
    protected val queue = LockFreeLinkedListHead()

    protected abstract val isBufferEmpty: Boolean
    protected abstract val isBufferFull: Boolean
    protected open val isBufferAlwaysEmpty: Boolean get() = false
    protected open val isBufferAlwaysFull: Boolean get() = false

    protected abstract fun offerInternal(element: E): Any
    protected abstract fun pollInternal(): Any?

    protected val closedForSend: Closed<*>? get() = queue.prevNode as? Closed<*>

    /** isEmpty: no sender waits and nothing is buffered. */
    open fun isEmptyImpl(): Boolean = queue.nextNode !is ChannelWaiter && isBufferEmpty

    protected open fun enqueueReceive(receive: Receive<E>): Boolean = enqueueReceiveInternal(receive)

    // This checks the last node and the buffer, then adds in a separate step, unlike kotlinx,
    // which adds only if those conditions still hold at the moment of the add.
    protected open fun enqueueReceiveInternal(receive: Receive<E>): Boolean {
        val last = queue.prevNode
        if (last is ChannelWaiter || last is Closed<*> || !isBufferEmpty) return false
        queue.addLast(receive)
        return true
    }

    // This never looks at isBufferFull and answers a waiting receive with ENQUEUE_FAILED, unlike
    // kotlinx, which enqueues only while the buffer is full and returns a waiting ReceiveOrClosed
    // itself.
    protected open fun enqueueSend(send: ChannelWaiter): Any? {
        val last = queue.prevNode
        if (last is Closed<*>) return last
        if (last is ReceiveOrClosed<*>) return ENQUEUE_FAILED
        queue.addLast(send)
        return null
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun takeFirstReceiveOrPeekClosed(): ReceiveOrClosed<E>? {
        while (true) {
            val first = queue.nextNode
            if (first === queue || first !is ReceiveOrClosed<*>) return null
            if (first is Closed<*> || first.remove()) return first as ReceiveOrClosed<E>
        }
    }

    protected fun takeFirstSendOrPeekClosed(): ChannelWaiter? {
        while (true) {
            val first = queue.nextNode as? ChannelWaiter ?: return null
            if (first.remove()) return first
        }
    }

    /** Hands the close to every sender still waiting. */
    protected open fun onCancelIdempotent(wasClosed: Boolean) {
        val closed = closedForSend ?: return
        while (true) {
            val send = takeFirstSendOrPeekClosed() ?: break
            send.complete(closed)
        }
    }

    protected open val bufferDebugString: String get() = internalStatusStr()
    protected open fun internalStatusStr(): String = ""

    override fun toString(): String = "$classSimpleName@$hexAddress$bufferDebugString"
}
