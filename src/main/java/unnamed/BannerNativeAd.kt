/*
 * Loads one feed ad for mMediaId through TTAdSdk and wraps each result in a BannerAdPresenter
 * before passing the list to callback. load builds the AdSlot and a fresh listener, then starts
 * the request. The listener's events set the inherited state to 2 on success or -1 on error.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

class BannerNativeAd(
    val mMediaId: String,
    private val mediaConfig: NativeAdRequest?
) : AdBase() {

    private var feedAdListener: TTAdNative.FeedAdListener? = null

    private val tag = "JLAd-JlBannerNativeAd"

    /**
     * Both ecpm getters return null, so every ecpm-derived property inherited from AdBase is null
     * for this ad.
     */
    override fun getBidEcpmInfo(): MediationAdEcpmInfo? {
        return null
    }

    /**
     * The callback is read when the request ends, not when load is called, so it must be set
     * before the result arrives; if it is null, the results are dropped.
     */
    var callback: FeedAdCallback? = null

    override fun getEcpmInfo(): MediationAdEcpmInfo? {
        return null
    }

    fun initFeedAdListener() {
        // A new listener object replaces the old one on each load, so it always reports to the
        // current callback and state.
        feedAdListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String) {
                Log.d(tag, "onError() called with: code = $code, message = $message")
                state = -1
                callback?.onError(code, message)
            }

            override fun onFeedAdLoad(
                ads: List<TTFeedAd>
            ) {
                Log.e(tag, "JlBannerNativeAd-onFeedAdLoad---")
                state = 2
                // An empty ads list still calls onFeedAdLoad, with an empty list, and state still
                // becomes 2.
                val jlNativeAds: MutableList<BannerAdPresenter> = ArrayList()
                ads.forEach {
                    val nativeAd = BannerAdPresenter(it)
                    Log.d(
                        tag,
                        "onFeedAdLoad() called with: ads = $nativeAd"
                    )
                    jlNativeAds.add(nativeAd)
                }
                callback?.onFeedAdLoad(jlNativeAds)
            }
        }
    }

    fun load(
        context: Context
    ) {
        // 1: a load is already in progress
        if (state == 1) {
            return
        }

        Log.e(tag, "JlBannerNativeAd-load---")
        // With no mediaConfig, the requested image is screen width by 0 height, for example 1080
        // by 0 on a 1080-pixel-wide screen. The slot is muted at volume 0.
        val adSlot: AdSlot = AdSlot.Builder().setCodeId(mMediaId).setUserID(mediaConfig?.userId)
            .setOrientation(1)
            .setImageAcceptedSize(
                mediaConfig?.width ?: DimenUtils.screenWidth(context),
                mediaConfig?.height ?: 0
            )
            .setAdCount(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setVolume(0f)
                    .setMuted(true)
                    .setBidNotify(true)
                    .setUseSurfaceView(true)
                    .build()
            )
            .setAdCount(1).build()
        // A new TTAdNative is created from the given context on every load that passes the state
        // check.
        val adManager = TTAdSdk.getAdManager()
        val ttAdNative = adManager.createAdNative(context)
        initFeedAdListener()
        // State is set before the request starts, so a second load during it returns early; the
        // listener sets it to 2 or -1 when the request ends, so a later load requests again.
        state = 1
        ttAdNative.loadFeedAd(adSlot, feedAdListener)
    }

    interface FeedAdCallback {
        fun onError(code: Int, message: String)

        fun onFeedAdLoad(ads: List<BannerAdPresenter>)
    }

}
