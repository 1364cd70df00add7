package unnamed

/**
 * Binds to the calling thread, so call it on the thread to be dispatched to.
 */
internal fun createCurrentDispatcher() : LoopDispatcher {
    return ThreadDispatcher(Thread.currentThread())
}
