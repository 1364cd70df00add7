/*
 * Builds an event loop bound to whichever thread calls this.
 */
package unnamed

import kotlinx.coroutines.EventLoop

internal fun createCurrentDispatcher() : EventLoop {
    return ThreadDispatcher(Thread.currentThread())
}
