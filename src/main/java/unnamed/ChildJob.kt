package unnamed

/**
 * Handle linking a child to its parent [Job].
 */
interface ChildJob : DisposableHandle {
    /**
     * Returns the parent [Job].
     */
    fun getParent(): Job

    /**
     * Called when the child is cancelled with the specified [cause].
     */
    public fun childCancelled(cause: Throwable): Boolean
}
