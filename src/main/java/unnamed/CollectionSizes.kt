/*
 * Give an Iterable's size without iterating when it is a Collection, else null or a caller
 * default.
 */
package unnamed

fun <T> Iterable<T>.collectionSizeOrNull(): Int? = if (this is Collection<*>) {
    this.size
} else {
    null
}

fun <T> Iterable<T>.collectionSizeOrDefault(default: Int): Int = if (this is Collection<*>) {
    this.size
} else {
    default
}
