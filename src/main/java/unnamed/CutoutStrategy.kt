package unnamed

/**
 * Persisted per-key counter of cut-out occasions: every [everyTimes]-th occasion is a hit, for at most [maxHits] hits.
 */
object CutoutStrategy {
    fun check(key: String, everyTimes: Int, maxHits: Int): Boolean {
        val count = SpHelper.getInt("cutout_count_$key", 0) + 1
        SpHelper.putInt("cutout_count_$key", count)
        return everyTimes > 0 && count % everyTimes == 0 && count / everyTimes <= maxHits
    }
}
