/*
 * Every emit throws the stored exception, which must be set first.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ThrowingCollector : FlowCollector<Any?> {
    var exception: Throwable? = null

    override suspend fun emit(value: Any?) {
        throw exception!!
    }
}
