package unnamed

/**
 * Options of the splash-vs-reward-vs-interstitial bidding: the request of each slot; all three
 * slots take part.
 */
class InterstitialAdRequest(private val uid: String?) {
    fun isSplashEnabled() = true

    fun isInterFullEnabled() = true

    fun isRewardEnabled() = true

    fun getRewardRequest() = RewardAdRequest.Builder().setUid(uid).build()

    fun getInterFullRequest() = AdRequest.Builder().setUid(uid).build()

    fun getSplashRequest() = SplashAdRequest.Builder().setUid(uid).build()

    class Builder {
        private var uid: String? = null

        fun setUid(uid: String?) = apply { this.uid = uid }

        fun build() = InterstitialAdRequest(uid)
    }
}
