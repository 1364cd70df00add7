/*
 * A LockFreeQueue of FlagEntry, constructed with its argument set to false.
 */
package unnamed

internal class FalseFlagSubscriber : LockFreeQueue<FlagEntry>(false)
