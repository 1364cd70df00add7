/*
 * A handle with a single operation, dispose, and no result.
 */
package unnamed

interface DisposableHandle {
    fun dispose()
}
