package unnamed

/**
 * Persisted per-key counter of splash occasions: an occasion is allowed while it is among the first [times] ones.
 */
object SplashCounter {
    fun isAllowed(key: String, times: Int): Boolean {
        val count = SpHelper.getInt("splash_count_$key", 0) + 1
        SpHelper.putInt("splash_count_$key", count)
        return count <= times
    }
}
