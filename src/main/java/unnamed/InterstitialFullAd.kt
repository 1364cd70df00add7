/*
 * Loads one full-screen video ad from the mediation SDK for a slot id and shows it on an activity.
 * load builds the slot, marks the inherited state as loading, and reports an error or the cached
 * ad to the inherited listener. show then attaches the playback callbacks, which go to the
 * separate adListener. The calls need this order: load, wait for onAdLoaded, then show. Until an
 * ad is held, isReady and the eCPM getters return false or null.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.exception.JlAdException

/**
 * 插全屏广告: one full-screen video ad of the mediation SDK, loaded and shown like RewardAd.
 */
class InterstitialFullAd private constructor(private val mediaId: String, private val request: AdRequest?) :
    AdBase() {

    private val tag = "JLAd-InterstitialFullAd"
    /**
     * Set by both the load and the cached callbacks. It stays null after a failed load, so show
     * then does nothing and no listener hears anything.
     */
    private var fullScreenAd: TTFullScreenVideoAd? = null
    private var adListener: Listener? = null

    /**
     * Carries playback events only, because load results go to AdBase's listener. onSuccess fires
     * when the video plays to its end, not when it loads.
     */
    interface Listener {
        fun onShow(ad: InterstitialFullAd)
        fun onClose(ad: InterstitialFullAd)
        fun onSuccess(ad: InterstitialFullAd)
        fun onClick(ad: InterstitialFullAd)
    }

    companion object {
        fun newInstance(mediaId: String, request: AdRequest?) = InterstitialFullAd(mediaId, request)
    }

    fun setAdListener(listener: Listener?) {
        adListener = listener
    }

    val isReady: Boolean
        get() = fullScreenAd?.mediationManager?.isReady ?: false

    override fun getEcpmInfo(): MediationAdEcpmInfo? = fullScreenAd?.mediationManager?.showEcpm

    override fun getBidEcpmInfo(): MediationAdEcpmInfo? = fullScreenAd?.mediationManager?.bestEcpm

    fun load(context: Context) {
        // A load already in flight (state 1) is ignored. Any other state, loaded or shown
        // included, starts a new request.
        if (state == 1) return
        val adSlot = AdSlot.Builder()
            .setCodeId(mediaId)
            .setUserID(request?.userId)
            .setOrientation(1)
            .setMediationAdSlot(MediationAdSlot.Builder().setMuted(false).setBidNotify(true).build())
            .build()
        // Set before the request goes out, so a second load during the request returns early.
        state = 1
        TTAdSdk.getAdManager().createAdNative(context)
            .loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String) {
                    Log.i(tag, "load fail: $code, $message")
                    state = -1
                    listener?.onAdError(JlAdException(code, message))
                }

                // Only the ad is kept here. The state stays 1 and nobody is told until the video
                // is cached.
                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    fullScreenAd = ad
                }

                // The no-argument variant does nothing; readiness comes only from the variant that
                // receives the ad.
                override fun onFullScreenVideoCached() {}

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                    fullScreenAd = ad
                    state = 2
                    // The load time is recorded before the listener is told, so it is already set
                    // when onAdLoaded runs.
                    setLoadTime(System.currentTimeMillis())
                    listener?.onAdLoaded()
                }
            })
    }

    fun show(activity: Activity) {
        // The playback listener is attached on every show, before the ad is shown, so its first
        // events reach it.
        fullScreenAd?.setFullScreenVideoAdInteractionListener(
            object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    // State 3 marks the ad as shown.
                    state = 3
                    adListener?.onShow(this@InterstitialFullAd)
                }

                override fun onAdVideoBarClick() {
                    adListener?.onClick(this@InterstitialFullAd)
                }

                override fun onAdClose() {
                    adListener?.onClose(this@InterstitialFullAd)
                }

                override fun onVideoComplete() {
                    adListener?.onSuccess(this@InterstitialFullAd)
                }

                // A skip reports nothing of its own.
                override fun onSkippedVideo() {}
            })
        fullScreenAd?.showFullScreenVideoAd(activity)
    }
}
