/*
 * A queued send that carries its element together with the suspended sender's continuation.
 * Resuming that continuation with Unit tells the sender its element was taken; resuming it with a
 * failure reports a closed channel.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal open class SendElement<E>(
    override val element: E,
    val continuation: CancellableContinuation<Unit>
) : Send() {
    /**
     * Returns null when tryResume declines, for example when the continuation is already resumed
     * or cancelled.
     */
    override fun tryResumeSend(otherOp: LockFreeLinkedListNode.PrepareOp?): Symbol? {
        val token = continuation.tryResume(Unit, otherOp?.desc) ?: return null
        assert { token === RESUME_TOKEN }
        otherOp?.finishPrepare()
        return RESUME_TOKEN
    }
    override fun completeResumeSend() = continuation.completeResume(RESUME_TOKEN)
    /**
     * The sender resumes with a failure carrying the channel's sendException.
     */
    override fun resumeSendClosed(closed: Closed<*>) = continuation.resumeWith(Result.failure(closed.sendException))

    override fun toString(): String = "$classSimpleName@$hexAddress($element)"
}
