package unnamed

/**
 * Combines AdAdapter and IntegerChannel, both fixed to Int.
 */
internal abstract class IntegerChannelTask : AdAdapter<Int>(), IntegerChannel<Int> {
    public fun accept(x: Int): Boolean {
        throw NullPointerException()
    }
}
