/*
 * A context element whose key is given at construction.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class ContextKeyElement(
    override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element
