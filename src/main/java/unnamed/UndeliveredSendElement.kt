package unnamed

import kotlinx.coroutines.internal.callUndeliveredElement as Ȱ

/**
 * Send element that hands its element to [onUndelivered] when it is handled as undelivered.
 */
internal class UndeliveredSendElement<E>(
    selectResult: E,
    continuation: CancellableContinuation<Unit>,
    @JvmField val onUndelivered: (E) -> Unit
) : SendElement<E>(selectResult, continuation) {

  /**
   * Only when this waiting send is removed from the queue (cancelled before delivery) is the
   * element handed to onUndelivered. If it was already taken, it returns false without calling it.
   */
  override fun remove(): Boolean {
    if (!super.remove()) return false
    handleUndelivered()
    return true
  }

  override fun handleUndelivered() {
    // pollResult is cast to E without a check.
    @Suppress("UNCHECKED_CAST") onUndelivered.Ȱ(pollResult as E, continuation.context)
  }
}
