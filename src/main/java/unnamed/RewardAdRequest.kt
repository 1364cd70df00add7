package unnamed

/**
 * Options of a reward video request: the user id passed to the SDK.
 */
class RewardAdRequest(val userId: String?) {
    class Builder {
        private var uid: String? = null

        fun setUid(uid: String?) = apply { this.uid = uid }

        fun build() = RewardAdRequest(uid)
    }
}
