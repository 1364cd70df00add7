package unnamed

internal interface Awaitable<T> : uf5c {
    /**
     * This suspends until the value is ready and then returns it.
     */
    suspend fun await(): T
}
