/*
 * Rethrows the stored exception when the collector is a ThrowingCollector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal fun unwrapFailure(value: FlowCollector<*>) {
    if (value is ThrowingCollector) throw value.exception!!
}
