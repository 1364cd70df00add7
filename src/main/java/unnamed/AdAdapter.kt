package unnamed

/**
 * Open for subclassing; extends ObjectPool and implements AdLoadable, AdDisplayable and
 * AdListener.
 */
internal abstract class AdAdapter<T> : ObjectPool<PoolItem<*>>(), AdLoadable<T>, AdDisplayable<T>, AdListener<T>
