/*
 * A function that takes a nullable Throwable; subclasses supply handleError for errors that are
 * not null.
 */
package unnamed

abstract class ThrowableCallback : (Throwable?) -> Unit {
    abstract fun handleError(throwable: Throwable)
}
