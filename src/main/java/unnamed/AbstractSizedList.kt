/*
 * Abstract mutable list base that leaves size and removal by index to subclasses.
 */
package unnamed

internal abstract class AbstractSizedList<E> : java.util.AbstractList<E>(), MutableList<E> {
    abstract override val size: Int

    abstract override fun removeAt(index: Int): E
}
