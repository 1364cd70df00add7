/*
 * Describes a mutable value that is also a shared flow, with compare-and-set updates.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

interface AtomicRef<T> : ValueState<T>, MutableSharedFlow<T>, FlowCollector<T> {
    var value: T

    fun compareAndSet(expect: T, update: T): Boolean
}
