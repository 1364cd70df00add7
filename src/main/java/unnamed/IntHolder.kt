/*
 * A mutable box holding one Int that callers can read and reassign.
 */
package unnamed

class IntHolder(
    var value: Int
)
