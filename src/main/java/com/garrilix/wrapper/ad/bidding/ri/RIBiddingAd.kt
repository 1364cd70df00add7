/*
 * Runs a one-shot price contest between a rewarded ad and an interstitial full-screen ad, then
 * shows whichever bids higher. show launches a background coroutine that loads both ads in
 * parallel through callback-based managers wrapped as suspend functions. It waits only for the
 * enabled slots and picks the winner with selectHighestEcpmAd. The winner is stored in bestAd,
 * which the ecpm getters and toString read. Both the callbacks to biddingListener and the winner's
 * own show call run on the main dispatcher. biddingListener is read each time an event fires, so
 * events raised while it is null are dropped.
 */
package com.garrilix.wrapper.ad.bidding.ri

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.constans.AdType
import com.garrilix.wrapper.ad.exception.JlAdException
import com.garrilix.wrapper.ad.interstitialfull.JlInterstitialFullMgr
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AdBase
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.FullScreenAdRequest
import unnamed.InterstitialFullAd
import unnamed.RewardAd
import unnamed.RewardAdRequest

/**
 * The two ids go to the reward and interstitial managers. A null adParams enables both slots and
 * passes a null request to each.
 */
class RIBiddingAd(
    private val rewardAdId: String,
    private val interFullAdId: String,
    val adParams: FullScreenAdRequest?
) : AdBase() {


    private val logTag = "JLAd-SRIBiddingAd"


    companion object {

        fun create(
            rewardAdId: String,
            interFullAdId: String,
            adParams:FullScreenAdRequest?
            ):RIBiddingAd{
            return RIBiddingAd(rewardAdId,interFullAdId,adParams)
        }

    }

    /**
     * The SupervisorJob keeps a failed show coroutine from cancelling the scope, so later calls
     * can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    var bestAd:AdBase?  = null
    private  var selectedLoadTime:Long = bestAd?.getLoadTime()?:0
    override fun getLoadTime(): Long {
        return selectedLoadTime
    }
    override fun getEcpmInfo(): MediationAdEcpmInfo? {
       return bestAd?.getEcpmInfo()
    }
    override fun getBidEcpmInfo(): MediationAdEcpmInfo? {
        return bestAd?.getBidEcpmInfo()
    }

    override fun toString(): String {
       return bestAd?.toString()?:""
    }

    interface BiddingListener{
        fun onBestAdSelected(ad:AdBase?)
        fun onAdClicked(ad: AdBase) {}
        fun onAdShown(ad: AdBase)
        fun onAdClosed(ad: AdBase, isRewardArrived: Boolean)
        fun onRewardVerify(ad: AdBase, isVerify: Boolean)
        fun onFail(code: Int, message: String)
        fun onCancel()
    }

    /**
     * The success flag and the error are discarded, so the caller sees only the ad and treats null
     * as a failed load. The manager must invoke the callback exactly once, because resuming the
     * continuation a second time throws IllegalStateException.
     */
    suspend fun interFullTaskAd(interAdID:String,activity: Context,adRequest:AdRequest?) =
        suspendCoroutine<InterstitialFullAd?> {
            JlInterstitialFullMgr.fetchAd(interAdID,activity,adRequest){ success, ad, error ->
                it.resume(ad)
            }
        }
    /**
     * This works like interFullTaskAd. The manager's callback must fire exactly once, and only the
     * RewardAd it delivers is returned.
     */
    suspend fun rewardTaskAd(
         adId: String,
         activity: Activity,
        slotParams: RewardAdRequest?
    ) = suspendCoroutine<RewardAd?>{
        JlRewardAdMgr.obtainAd(adId,activity,slotParams){success: Boolean, rewardAd: RewardAd? , error: JlAdException?  ->
            it.resume(rewardAd)
        }
    }

    var adType:AdType? = null

    var biddingListener: BiddingListener? = null
    // 拉取激励视频和插入全屏的广告拉去到给广告进行竞价，再展示最大价格的
    fun show(activity: Activity){
        scope.launch(Dispatchers.Default) {
            // A missing adParams or a null flag counts as enabled.
            var interFullEnabled: Boolean  = adParams?.interFullEnabled?:true
            var rewardEnabled: Boolean  = adParams?.rewardEnabled?:true
            // With both slots disabled, onFail is sent on the main thread and no load is started.
            if (!interFullEnabled && !rewardEnabled) {
                withContext(Dispatchers.Main) {
                    biddingListener?.onFail(-100099, "广告位已全部禁用，请检查option配置是否正确")
                }
                return@launch
            }
            // Both loads start whatever the flags say. A disabled slot's task still runs, but its
            // result is never awaited.
            val rewardTask = async (Dispatchers.Default){rewardTaskAd(rewardAdId,activity,adParams?.rewardRequest)}
            val interFullTask = async(Dispatchers.Default){
                interFullTaskAd(interFullAdId, activity, adParams?.interFullRequest)
            }
            // 只等待已启用广告位的结果
            val rewardAd = if(rewardEnabled)rewardTask.await() else null

            val interFullAd = if(interFullEnabled)interFullTask.await() else null

            // These values are only logged here. The comparison repeats the null-to-"0" handling
            // inside selectHighestEcpmAd.
            val rewardBestEcpm = rewardAd?.bidEcpm
            val interFullBestEcpm = interFullAd?.bidEcpm
            Log.d(
                AdLogger.TAG,
                "show() called rewardBestEcpm:$rewardBestEcpm interFullBestEcpm:$interFullBestEcpm m"
            )
            // The order of insertion matters, because the reward ad added first wins a tie.
            val loadedAds = ArrayList<AdBase>()
            rewardAd?.let { loadedAds.add(it) }
            interFullAd?.let { loadedAds.add(it) }
            // 获取最大价格的广告
            val selectedAd = selectHighestEcpmAd(*loadedAds.toTypedArray())
            // bestAd is assigned on the background thread, before the main-thread callbacks read
            // it.
            bestAd = selectedAd
            withContext(Dispatchers.Main) {
                // This receives null when neither ad loaded, and the onFail(-1) branch below then
                // follows.
                biddingListener?.onBestAdSelected(bestAd)
            }

            withContext(Dispatchers.Main) {
            selectedAd?.let {
                if (it is RewardAd){
                    adType = AdType.REWARD
                    Log.d(
                        logTag,
                        "show() called 激励视频竞价成功--" + it.bidEcpm
                    )
                    // The listener is attached before show so that early events are not missed.
                    // onClose is mapped to onCancel, while onFinish is mapped to onAdClosed along
                    // with the ad's own reward flag.
                    it.setListener(object : RewardAd.RewardAdListener{
                        override fun onFail(code: Int, errorMsg: String) {
                            biddingListener?.let { biddingListener?.onFail(code, errorMsg) }
                        }

                        override fun onShow(ad: RewardAd) {
                            biddingListener?.let { biddingListener?.onAdShown(this@RIBiddingAd) }
                        }


                        override fun onReward(ad: RewardAd) {
                            biddingListener?.let { biddingListener?.onRewardVerify(this@RIBiddingAd, true) }
                        }

                        override fun onClose(ad: RewardAd) {
                            biddingListener?.onCancel()
                        }
                        override fun onFinish(ad: RewardAd, reward: Boolean) {
                            biddingListener?.onAdClosed(this@RIBiddingAd, reward)
                        }

                        override fun onBarClick(ad: RewardAd) {
                            biddingListener?.onAdClicked(this@RIBiddingAd)
                        }

                    })
                    it.show(activity)

                }else if(it is InterstitialFullAd){
                    adType = AdType.INTERFULL
                    Log.d(
                        logTag,
                        "show() called 插全屏竞价成功--" + it.bidEcpm
                    )
                    it.setAdListener(object : InterstitialFullAd.Listener{
                        // Closing an interstitial always reports isRewardArrived as true.
                        override fun onClose(ad: InterstitialFullAd) {
                            biddingListener?.let { biddingListener?.onAdClosed(this@RIBiddingAd, true) }
                        }

                        override fun onShow(ad: InterstitialFullAd) {
                            biddingListener?.let { biddingListener?.onAdShown(this@RIBiddingAd) }
                        }

                        override fun onClick(ad: InterstitialFullAd) {
                            biddingListener?.let { biddingListener?.onAdClicked(this@RIBiddingAd) }
                        }

                        override fun onSuccess(ad: InterstitialFullAd) {
                            // The interstitial's completion carries no flag, so verification
                            // is always reported as true.
                            biddingListener?.let { biddingListener?.onRewardVerify(this@RIBiddingAd,true) }
                        }
                    })
                    it.show(activity)
                }
            } ?: run {
                // This is reached when no enabled slot produced an ad, so there is nothing to
                // show.
                biddingListener?.onFail(-1, "找不到广告展示或者所有广告位不对")
            }
            }

        }

    }

    /**
     * A single pass keeps the best ad seen so far. It returns null for no arguments and the only
     * ad when there is one.
     */
    fun selectHighestEcpmAd(vararg ads: AdBase): AdBase? {
        var highestEcpmAd: AdBase? = null
        for (ad in ads) {
            // Compares bidEcpm strings as floats, with null counted as "0". Only a strictly higher
            // price replaces the current pick, so a tie keeps the reward ad because it is added
            // first. For example, "12.5" beats "8". A non-numeric string makes toFloat throw.
            if (highestEcpmAd == null || (ad.bidEcpm?:"0").toFloat() > (highestEcpmAd.bidEcpm ?: "0").toFloat()) {
                highestEcpmAd = ad
            }
        }
        return highestEcpmAd
    }

}
