/*
 * Abstract list node for a waiting channel party; subclasses supply the polled value, the resume
 * token, the close handling and the resume completion.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal abstract class ChannelWaiter : LockFreeLinkedListNode() {
    abstract val pollResult: Any?

    abstract fun prepare(hint: LockFreeLinkedListNode.PrepareOp?): ResumeToken?

    abstract fun complete(closed: ChannelClosed<*>)
    open fun handleUndelivered() {}

    abstract fun completeResume()
}
