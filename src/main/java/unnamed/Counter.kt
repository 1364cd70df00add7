package unnamed

/**
 * Counter that can be reset.
 */
interface Counter {
    /**
     * Read-only here; reset() is the only declared way to change it.
     */
    val count: Int

    fun reset()
}
