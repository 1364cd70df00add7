/*
 * Wraps one rewarded-video ad from the ad SDK. load builds the request and receives results
 * through loadListener; show attaches interactionListener and plays the ad. The inherited state
 * tracks progress: 1 while loading, -1 after a load error, 2 once the video is cached and 3 once
 * shown. Load outcomes go to the inherited listener, and playback events go to the
 * RewardAdListener set with setListener. The rewarded flag is set in onRewardArrived, and
 * onAdClose reads it to decide which callback follows onFinish.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.exception.JlAdException

class RewardAd(private val codeId: String, private val user: RewardAdRequest?) : AdBase() {

    /**激励视频广告 */
    private var rewardVideoAd: TTRewardVideoAd? = null
    /**是否已获得奖励 */
    private var rewarded = false
    private val tag = "JLAd-JlRewardAd"

    /**
     * The ecpm of the ad actually shown; null while no ad is stored.
     */
    override fun getEcpmInfo(): MediationAdEcpmInfo? {
        return rewardVideoAd?.mediationManager?.showEcpm
    }

    /**
     * The best ecpm from bidding, as opposed to the shown value returned by getEcpmInfo.
     */
    override fun getBidEcpmInfo(): MediationAdEcpmInfo? {
        return rewardVideoAd?.mediationManager?.bestEcpm
    }

    /**
     * Returns an empty string when no ad is stored. The cache time is the milliseconds elapsed
     * since the stored load time.
     */
    override fun toString(): String {
        val buffer = StringBuilder()
        rewardVideoAd?.apply {
            buffer.append("AdName:").append(mediationManager.bestEcpm.sdkName)
            buffer.append("\n")
            buffer.append("预测Ecpm：").append(mediationManager.bestEcpm.ecpm)
            buffer.append("\n")
            buffer.append("展示的Ecpm：").append(mediationManager.showEcpm?.ecpm)
            buffer.append("\n")
            buffer.append("缓存时长：").append(System.currentTimeMillis() - getLoadTime())
            buffer.append("\n")
            buffer.append("isReady()：").append(isAdReady())
            buffer.append("\n")
        }
        return buffer.toString()
    }

    private val loadListener: TTAdNative.RewardVideoAdListener = object : TTAdNative.RewardVideoAdListener {
        override fun onError(errCode: Int, errMsg: String) {
            Log.i(tag, "reward load fail: errCode: $errCode, errMsg: $errMsg")
            // Leaving state 1 lets load be called again after a failure.
            state = -1
            listener?.onAdError(JlAdException(errCode, errMsg))
        }

        override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd) {
            Log.i(tag, "reward load success")
            // Only stores the ad; success is reported later, once the video is cached.
            setRewardVideoAd(ttRewardVideoAd)
        }

        override fun onRewardVideoCached() {
            Log.i(tag, "reward cached success")
        }

        override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd) {
            Log.i(tag, "reward cached success 2")
            setRewardVideoAd(ttRewardVideoAd)
            state = 2
            // The load time is taken at caching, so the cache time in toString counts from this
            // moment.
            setLoadTime(System.currentTimeMillis())
            listener?.onAdLoaded()
        }
    }

    /**播放状态判断 */
    fun isAdReady(): Boolean{
        // False when no ad is stored or it has no mediation manager.
        return rewardVideoAd?.mediationManager?.isReady ?: false
    }


    /**
     * Playback callbacks. onShow has a default body, so implementers need not override it.
     */
    interface RewardAdListener{
        fun onFail(code: Int, msg: String)
        fun onShow(ad : RewardAd){}
        fun onReward(ad: RewardAd)
        fun onClose(ad: RewardAd)
        fun onFinish(ad: RewardAd,rewarded: Boolean)
        fun onBarClick(ad: RewardAd)
    }

    private var rewardListener: RewardAdListener? = null
    fun setListener(listener: RewardAdListener?){
        rewardListener = listener
    }

    private val interactionListener: TTRewardVideoAd.RewardAdInteractionListener =
        object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                // State 3 marks the ad as shown.
                state = 3
                rewardListener?.onShow(this@RewardAd)
            }

            override fun onAdVideoBarClick() {
                Log.d(tag, "onAdVideoBarClick() called")
                rewardListener?.onBarClick(this@RewardAd)
            }

            // onFinish always comes first and receives the rewarded flag. After it, a rewarded ad
            // whose shown sdkName is not "ks" gets onReward, and an unrewarded one gets onClose.
            override fun onAdClose() {
                Log.d(tag, "onAdClose() called")
                rewardListener?.onFinish(this@RewardAd, rewarded)
                if (rewarded) {
                    val sdkName = rewardVideoAd?.mediationManager?.showEcpm?.sdkName
                    // 快手的奖励已在 onRewardArrived 中回调
                    if (sdkName == "ks") {
                        return
                    }
                    rewardListener?.onReward(this@RewardAd)
                }else{
                    rewardListener?.onClose(this@RewardAd)
                }
                // Runs after the listener callbacks, so they can still read ecpm data through this
                // ad.
                rewardVideoAd?.mediationManager?.destroy()
            }

            override fun onVideoComplete() {
                Log.d(tag, "onVideoComplete() called")

            }

            override fun onVideoError() {
                Log.d(tag, "onVideoError() called")
                // Video errors reach rewardListener.onFail with code -1, not the inherited load
                // listener.
                rewardListener?.onFail(-1,"onVideoError")
            }

            override fun onRewardVerify(
                p0: Boolean,
                p1: Int,
                p2: String?,
                p3: Int,
                p4: String?
            ) {
                // Only logged; reward handling relies on onRewardArrived instead.
                Log.d(
                    tag,
                    "onRewardVerify() called with: p0 = $p0, p1 = $p1, p2 = $p2, p3 = $p3, p4 = $p4"
                )

            }

            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                Log.d(tag, "onRewardArrived() called with: p0 = $isRewardValid, p1 = $rewardType, p2 = $extraInfo")
                // Only a valid reward marks the ad rewarded, and onAdClose later reads this flag.
                if (!isRewardValid) return
                rewarded = true
                //穿山甲激励视频回调
                //这里我们处理快手激励回调(根据各家平台的激励激活时间)
                val sdkName = rewardVideoAd?.mediationManager?.showEcpm?.sdkName
                if (sdkName == "ks") {
                    rewardListener?.onReward(this@RewardAd)
                }
            }

            override fun onSkippedVideo() {
                Log.d(tag, "onSkippedVideo() called")
            }
        }
    /**
     * Reflects the flag set by a valid onRewardArrived. Nothing in this class resets it, so once
     * true it stays true for this instance.
     */
    val isRewarded: Boolean
        get() = rewarded

    fun load(context: Context) {
        // While a request is in flight (state 1), this call does nothing, so repeated calls do not
        // send a second request.
        if(state ==1){
            return
        }
        val rewardVideoMediationAdSlot = MediationAdSlot.Builder()
            .setMuted(false)
            .setVolume(0f)
            .setBidNotify(true)
            .setUseSurfaceView(false)
            .setExtraObject("pangle", "pangle media_extra") //给当前adn传递个性化信息
            .setExtraObject("gdt", "gdt custom data")
            .setExtraObject("ks", "ks custom data")
            .build()
        val adSlot =
            AdSlot.Builder()
                .setUserID(user?.userId) // 用户的id
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD) //标注此次的广告请求用途为预加载还是实时加载
                .setRewardName("jinbi") // 设置激励奖励对应的奖励名称
                .setRewardAmount(3) // 设置激励对应的奖励数量
                .setOrientation(1)
                .setMediationAdSlot(rewardVideoMediationAdSlot)
                .build()
        val adNative = TTAdSdk.getAdManager().createAdNative(context)
        // Set before sending, so later load calls see the request as pending until a load callback
        // changes the state.
        state = 1
        adNative.loadRewardVideoAd(adSlot, loadListener)
    }

    fun setRewardVideoAd(rewardVideoAd: TTRewardVideoAd?) {
        this.rewardVideoAd = rewardVideoAd
    }

    fun show(activity: Activity) {
        // The interaction listener is attached just before showing. With no stored ad, both calls
        // are skipped.
        rewardVideoAd?.setRewardAdInteractionListener(interactionListener)
        rewardVideoAd?.showRewardVideoAd(activity)
    }

    companion object Factory {
        /**
         * Same as calling the constructor with mediaId as the code id.
         */
        fun create(mediaId: String, user: RewardAdRequest?): RewardAd {
            return RewardAd(mediaId, user)
        }
    }
}
