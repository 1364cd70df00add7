/*
 * Holds one empty array of Unit continuations, exposed as a static field.
 */
package unnamed

import kotlin.coroutines.Continuation

object DeferredConstants {
    @JvmField
    val EMPTY_ARRAY = arrayOf<Continuation<Unit>>()
}
