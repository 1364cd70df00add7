/*
 * Holds a single log tag, "JLAd", as a compile-time constant.
 */
package unnamed

object AdLogger {
    const val TAG = "JLAd"
}
