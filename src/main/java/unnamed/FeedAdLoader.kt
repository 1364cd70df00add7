/*
 * Requests one feed ad from the TTAdSdk ad manager and hands the results to a caller-set callback
 * as NativeAdPresenter wrappers. load builds the AdSlot from the optional request params, creates
 * a fresh listener and issues the request. The listener updates the inherited state field first
 * and then calls callback. state is 1 while a request runs, 2 on success and -1 on error, and load
 * returns early only while it is 1. Both eCPM getters return null.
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

class FeedAdLoader(
    val mMediaId: String,
    private val params: NativeAdRequest?
) : AdBase() {

    private val TAG: String = "JLAd-JlNativeAd"
    private var adListener: TTAdNative.FeedAdListener? = null

    /**
     * Read only when the listener fires, so it must be set before the request ends; if it is still
     * null then, the result is dropped.
     */
    var callback: FeedAdCallback? = null

    interface FeedAdCallback {
        fun onError(code: Int, message: String)
        fun onFeedAdLoad(ads: List<NativeAdPresenter>)
    }

    override fun getEcpmInfo(): MediationAdEcpmInfo? {
        return null
    }

    override fun getBidEcpmInfo(): MediationAdEcpmInfo? {
        return null
    }
    
    /**
     * 加载广告
     */
    fun load(context: Context) {
        // A request still in flight is not repeated; after success (2) or failure (-1), a new load
        // goes ahead.
        if (state == 1) {
            return
        }

        val slot = AdSlot.Builder()
            .setCodeId(mMediaId)
            .setUserID(params?.userId)
            .setOrientation(1)
            .setImageAcceptedSize(
                params?.width ?: DimenUtils.screenWidth(context),
                params?.height ?: 0
            )
            .setAdCount(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setVolume(0f)
                    .setMuted(true)
                    .setBidNotify(true)
                    .setUseSurfaceView(true)
                    .build()
            ).setAdCount(1)
            .build()

        val adNative = TTAdSdk.getAdManager().createAdNative(context)
        createListener()
        // State is set before the request so that a load re-entered during the call is ignored;
        // the listener sets it to 2 or -1 when the request ends.
        state = 1
        adNative.loadFeedAd(slot, adListener)
    }
    
    /**
     * 创建监听器
     */
    private fun createListener() {
        adListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String) {
                Log.d(TAG, "onError() called with: code = $code, message = $message")
                state = -1
                callback?.onError(code, message)
            }
            
            override fun onFeedAdLoad(ads: List<TTFeedAd>) {
                state = 2
                val list: MutableList<NativeAdPresenter> = mutableListOf()
                
                for (ad in ads) {
                    val presenter = NativeAdPresenter(ad)
                    Log.d(TAG, "onFeedAdLoad() called with: ads = $presenter")
                    list.add(presenter)
                }
                
                callback?.onFeedAdLoad(list)
            }
        }
    }
}
