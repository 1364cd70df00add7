package unnamed

/**
 * Options of a feed/native request: user id and accepted image size (null: the loader's default).
 */
class NativeAdRequest(val userId: String?, val width: Int? = null, val height: Int? = null) {
    class Builder {
        private var uid: String? = null

        fun setUid(uid: String?) = apply { this.uid = uid }

        fun build() = NativeAdRequest(uid)
    }
}
