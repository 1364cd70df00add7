/*
 * A single-method interface, so a Kotlin lambda can stand in for it.
 */
package unnamed

fun interface DismissCallback {
    fun onDismissed()
}
