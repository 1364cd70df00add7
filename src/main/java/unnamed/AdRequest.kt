package unnamed

/**
 * Options of an interstitial (full-screen) request: the user id passed to the SDK.
 */
class AdRequest(val userId: String?) {
    class Builder {
        private var uid: String? = null

        fun setUid(uid: String?) = apply { this.uid = uid }

        fun build() = AdRequest(uid)
    }
}
