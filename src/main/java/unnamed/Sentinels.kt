/*
 * Holds a single shared Sentinel instance created with the label NULL.
 */
package unnamed

object Sentinels {
    val NULL_MARKER = Sentinel("NULL")
}
