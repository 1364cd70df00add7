package unnamed

/**
 * Holder of a [value].
 */
interface ValueHolder<out T> {
    /**
     * Returns the held value.
     */
    val value: T
}
