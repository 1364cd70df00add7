package unnamed

/**
 * Declares nothing of its own beyond extending AbstractCoroutineBase.
 */
internal abstract class AbstractBase : AbstractCoroutineBase()
