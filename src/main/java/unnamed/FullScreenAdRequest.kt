package unnamed

/**
 * Options of the reward-vs-interstitial bidding: which of the two slots take part (null: enabled)
 * and the request of each.
 */
class FullScreenAdRequest(
    val rewardEnabled: Boolean?,
    val interFullEnabled: Boolean?,
    val rewardRequest: RewardAdRequest?,
    val interFullRequest: AdRequest?
) {
    class Builder {
        private var uid: String? = null
        private var rewardEnabled: Boolean? = null
        private var mixAd: Boolean? = null

        fun setUid(uid: String?) = apply { this.uid = uid }

        fun setRewardGoldAdOff(rewardEnabled: Boolean) = apply { this.rewardEnabled = rewardEnabled }

        fun setMixAd(mixAd: Boolean) = apply { this.mixAd = mixAd }

        fun build() = FullScreenAdRequest(
            rewardEnabled, mixAd, RewardAdRequest.Builder().setUid(uid).build(), AdRequest.Builder().setUid(uid).build()
        )
    }
}
