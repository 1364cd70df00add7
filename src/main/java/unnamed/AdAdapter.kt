package unnamed

/**
 * Open for subclassing; extends ObjectPool and implements AdLoadable, AdDisplayable and
 * AdListener.
 */
open class AdAdapter : ObjectPool(), AdLoadable, AdDisplayable, AdListener
