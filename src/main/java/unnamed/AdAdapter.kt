package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Open for subclassing; extends ObjectPool and implements MutableSharedFlow, FlowCollector and
 * Flow.
 */
internal abstract class AdAdapter<T> : ObjectPool<PoolItem<*>>(), MutableSharedFlow<T>, FlowCollector<T>, Flow<T>
