package unnamed

/**
 * Result of a channel operation: a value, a failure, or a closed channel with its close cause.
 */
@Suppress("NOTHING_TO_INLINE", "MemberVisibilityCanBePrivate")
@JvmInline
public value class ChannelResult<out T> internal constructor(private val holder: Any?) {
    /**
     * Returns `true` if this instance holds a value rather than a failure.
     */
    public val isSuccess: Boolean get() = holder !is Failed

    /**
     * Returns `true` if this instance represents a closed channel.
     */
    public val isClosed: Boolean get() = holder is Closed

    /**
     * Returns the held value on success. Otherwise throws the close cause if there is one,
     * or an [IllegalStateException].
     */
    @Suppress("UNCHECKED_CAST")
    public fun getOrThrow(): T {
        // Null and any non-Failed holder count as success, so success(null) returns null here.
        if (holder !is Failed) return holder as T
        // A plain failure and a close with a null cause both end in IllegalStateException.
        if (holder is Closed && holder.cause != null) throw holder.cause
        throw IllegalStateException("Trying to call 'getOrThrow' on a failed channel result: $holder")
    }

    /**
     * Returns the close cause if the channel was closed, `null` otherwise.
     */
    public fun exceptionOrNull(): Throwable? = when {
        // A plain failure also yields null, just like a success.
        holder is Closed -> holder.cause
        else -> null
    }

    /**
     * Marker for a failed channel operation.
     */
    @PublishedApi
    internal open class Failed {
        override fun toString(): String = "Failed"
    }

    /**
     * Failure of a closed channel, holding its close cause.
     */
    @PublishedApi
    internal class Closed(@JvmField val cause: Throwable?) : Failed() {
        /**
         * Two Closed instances are equal when their causes are equal.
         */
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        /**
         * Kotlin's nullable hashCode gives 0 for a null cause.
         */
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    public companion object {
        /**
         * Returns an instance that represents a successful outcome with the given [value] as a result.
         */
        public fun <T> success(value: T): ChannelResult<T> = ChannelResult(value)

        /**
         * Returns an instance that represents a failed outcome.
         */
        public fun <T> failure(): ChannelResult<T> = ChannelResult(FAILED)

        /**
         * Returns an instance that represents a closed channel with the given [cause].
         */
        public fun <T> closed(cause: Throwable?): ChannelResult<T> = ChannelResult(Closed(cause))

        /**
         * One shared instance: every failure() holds this same object.
         */
        @PublishedApi
        internal val FAILED = Failed()
    }

    override fun toString(): String =
        when (holder) {
            is Closed -> holder.toString() // Closed as Closed(cause)
            else -> "Value($holder)"
        }
}
