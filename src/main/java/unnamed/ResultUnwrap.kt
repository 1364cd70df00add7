package unnamed

/**
 * Rethrows the stored exception for a ThrowingCollector; any other collector returns normally.
 */
internal fun unwrapFailure(value: ValueCollector<*>) {
    if (value is ThrowingCollector) throw value.exception!!
}
