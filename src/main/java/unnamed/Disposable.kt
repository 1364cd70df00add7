/*
 * Declares a single dispose() method for objects that release their resources on demand.
 */
package unnamed

public interface Disposable {
	public fun dispose()
}
