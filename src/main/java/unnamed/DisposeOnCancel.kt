/*
 * Cancel handler that disposes its stored handle on cancellation, whatever the cause.
 */
package unnamed

/**
 * Disposes [handle] when cancelled.
 */
internal class DisposeOnCancel(private val handle: DisposableHandle) : CancelHandler() {
    override fun cancel(cause: Throwable?) {
        handle.dispose()
    }

    override fun toString(): String = "DisposeOnCancel[$handle]"
}
