/*
 * Orders comparables descending by swapping arguments; reversed gives NaturalOrderComparator.
 */
package unnamed

internal object ReverseComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)
    override fun reversed() = NaturalOrderComparator
}
