package unnamed

interface AtomicRef<T> : ValueState<T>, ValueEmitter<T>, ValueCollector<T> {
    var value: T

    /**
     * Sets update only if value currently matches expect, and returns whether it did.
     */
    fun compareAndSet(expect: T, update: T): Boolean
}
