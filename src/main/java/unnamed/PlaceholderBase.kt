/*
 * An open subclass of ReplacementBase that adds no members.
 */
package unnamed

open class PlaceholderBase : ReplacementBase()
