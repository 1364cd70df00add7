package unnamed

import android.content.Context

/**
 * Options of a splash request: user id, and the fallback channel the mediation SDK uses when its
 * own config cannot be fetched (read by JlSplashAd as primary..quaternary).
 */
class SplashAdRequest(val userId: String?, val context: Context?, val mediationConfig: Channel?) {

    class Channel(channelName: String?, slotId: String?, appId: String?, topOn: String?) {
        val primary = channelName
        val secondary = slotId
        val tertiary = appId
        val quaternary = topOn
    }

    class Builder {
        private var uid: String? = null
        private var context: Context? = null
        private var channel: Channel? = null

        fun setUid(uid: String?) = apply { this.uid = uid }

        fun setContext(context: Context?) = apply { this.context = context }

        fun addChannel(channel: Channel) = apply { this.channel = channel }

        fun build() = SplashAdRequest(uid, context, channel)
    }
}
