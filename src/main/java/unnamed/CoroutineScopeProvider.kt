/*
 * Declares one member, a CoroutineContext that implementers must expose.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface CoroutineScopeProvider {
    val coroutineContext: CoroutineContext
}
