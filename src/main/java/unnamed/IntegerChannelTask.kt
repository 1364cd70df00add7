package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * Combines AdAdapter and StateFlow, both fixed to Int.
 */
internal abstract class IntegerChannelTask : AdAdapter<Int>(), StateFlow<Int> {
    public fun accept(x: Int): Boolean {
        throw NullPointerException()
    }
}
