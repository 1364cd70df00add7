/*
 * A link in a chain: it exposes its name and returns the link that follows through next().
 */
package unnamed

interface ChainLink {
    val name: ChainElement
    fun next(): ChainLink
}
