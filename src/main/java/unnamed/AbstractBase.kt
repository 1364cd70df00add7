package unnamed

/**
 * Declares nothing of its own beyond extending CancelHandler.
 */
internal abstract class AbstractBase : CancelHandler()
