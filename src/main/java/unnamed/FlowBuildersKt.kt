package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector


/**
 * Creates a cold flow from the given suspending [block].
 */
public fun <T> flow(@BuilderInference block: suspend FlowCollector<T>.() -> Unit): Flow<T> = SafeFlow(block)

/**
 * Creates a cold flow whose elements are sent to a [ProducerScope] from inside [block].
 *
 * @param block the builder that is used to create the flow.
 */
public fun <T> callbackFlow(@BuilderInference block: suspend ProducerScope<T>.() -> Unit): Flow<T> =
    CallbackFlowBuilder(block)
