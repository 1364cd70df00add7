/*
 * A Job that also yields a T result through a suspending await.
 */
package unnamed

internal interface Awaitable<T> : Job {
    suspend fun await(): T
}
