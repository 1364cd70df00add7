/*
 * Wrapper around a single value, printed as Empty[value].
 */
package unnamed

internal class EmptyState(@JvmField val value: Any?) {
    override fun toString(): String = "Empty[$value]"
}
