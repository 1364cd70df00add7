/*
 * In-place sorts for mutable lists; empty and single-element lists return untouched without
 * calling the sort.
 */
package unnamed

public fun <T> MutableList<T>.sortWith(comparator: Comparator<in T>)
{
    if (size > 1) java.util.Collections.sort(
        this,
        comparator
    )
}

public fun <T : kotlin.Comparable<T>> MutableList<T>.sort(): kotlin.Unit
{
    if (size > 1) java.util.Collections.sort(this)
}
