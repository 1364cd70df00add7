package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element carrying a coroutine name.
 */
public class NamedContext protected constructor() : ContextKeyElement(Key) {
    /**
     * Name of the coroutine.
     */
    public var coroutineName: String? = null

    /**
     * Key used to look this element up in a CoroutineContext.
     */
    companion object Key : CoroutineContext.Key<NamedContext>

    override fun toString(): String = "CoroutineName($coroutineName)"

    /**
     * Equality depends only on coroutineName, which is mutable, so it can change after insertion
     * into a hash set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NamedContext) return false
        return coroutineName == other.coroutineName
    }

    /**
     * 0 while coroutineName is null, as equals treats two unnamed instances as equal.
     */
    override fun hashCode(): Int = coroutineName.hashCode()
}
