/*
 * Loads a reward, a full-screen interstitial and a splash ad in parallel, shows whichever returned
 * the highest eCPM, and hands the rest back to their managers' caches. show launches a main-thread
 * coroutine that awaits the three suspend loaders, picks a winner with selectHighestEcpm, stores
 * it as bestAd and passes the losers to rebackAd. Results and ad events reach the BiddingCallback
 * given to setCallback, so it should be set before show runs. Once a winner exists, the AdBase
 * overrides report its eCPM data through bestAd.
 */
package com.garrilix.wrapper.ad.bidding.sri

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.constans.AdType
import com.garrilix.wrapper.ad.interstitialfull.JlInterstitialFullMgr
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import com.garrilix.wrapper.ad.splash.JlSplashMgr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AdBase
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.InterstitialAdRequest
import unnamed.InterstitialFullAd
import unnamed.JlSplashAd
import unnamed.RewardAd
import unnamed.RewardAdRequest
import unnamed.SplashAdRequest

/**
 * Acts as an AdBase itself, so callers receive this wrapper rather than the winning ad. The three
 * ids choose which placement each loader requests and which manager cache queue rebackAd returns
 * losers to.
 */
class SRIBiddingAd(
    private val splashAdId: String,
    private val rewardAdId: String,
    private val interFullAdId: String,
    val config: InterstitialAdRequest?
) : AdBase() {

    /**
     * Receives every event of one bidding round. Each event passes this wrapper rather than the
     * inner ad, except onSuccess, which receives bestAd.
     */
    interface BiddingCallback{
        fun onSuccess(ad: AdBase?)
        fun onFail(code:Int,msg:String)
        /**
         * Only this member has a default body, so implementers may skip it. For reward ads it
         * fires right after onAdCompleted.
         */
        fun onAdClosed(ad:AdBase) {}
        fun onAdShown(ad:AdBase)
        fun onAdClicked(ad:AdBase)
        fun onAdCompleted(ad:AdBase,complete:Boolean)
    }

    private val tag = "JLAd-SRIBiddingAd"
    /**
     * Uses the main dispatcher with a SupervisorJob, so a failing child coroutine does not cancel
     * the scope or its other children.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Null until show picks a winner, and null again after a round where nothing loaded. The eCPM
     * overrides below read through it.
     */
    private var bestAd : AdBase? = null
    /**
     * Set by show to the kind of the winning ad and left unchanged when nothing wins.
     */
    var adType: AdType? = null
    private var callback: BiddingCallback? = null
    /**
     * Filled only when the splash ad wins, for SplashBiddingActivity to read.
     */
    var splashAd: JlSplashAd? = null

    private var loadTime = 0L
    init {
        // Runs during construction, before setBestAd can be called, so bestAd is still null here
        // and loadTime takes 0L. Nothing else in this class assigns it.
        loadTime = this.bestAd?.getLoadTime() ?:0L
    }

    companion object{
        fun create(splashAdId: String, rewardAdId: String, interFullAdId: String, config: InterstitialAdRequest?): SRIBiddingAd{
            return SRIBiddingAd(splashAdId, rewardAdId, interFullAdId, config)
        }

    }

    fun getBestAd(): AdBase? {
        return bestAd
    }

    fun setBestAd(bestAd: AdBase?) {
        this.bestAd = bestAd
    }

    fun getCallback(): BiddingCallback? {
        return callback
    }

    fun setCallback(callback: BiddingCallback?){
        this.callback = callback
    }

    /**
     * Turns the manager's callback into a suspend call that resumes with the ad alone. The success
     * flag and error are ignored, so any failure shows up as null.
     */
    suspend fun rewardTaskAd(
        adId: String,
        activity: Activity,
        config: RewardAdRequest?,
    ): RewardAd? =
        suspendCoroutine { continuation ->
            JlRewardAdMgr.obtainAd(adId, activity,config) { success, ad, error ->
                continuation.resume(ad)
            }
        }

    /**
     * Same pattern as rewardTaskAd, through the full-screen interstitial manager's fetchAd.
     */
    suspend fun interFullTaskAd(adId: String, activity: Context, config: AdRequest?): InterstitialFullAd? =
        suspendCoroutine {continuation->
            JlInterstitialFullMgr.fetchAd(adId,activity,config){success,ad,error->
                continuation.resume(ad)
            }
        }

    suspend fun splashTaskAd(adId: String, activity: Context, config: SplashAdRequest?): JlSplashAd? = suspendCoroutine {continuation->
        JlSplashMgr.obtainAd(adId,activity,config){success,ad,error->
            continuation.resume(ad)
        }
    }

    /**
     * Returns at once. Loading, selection and display all happen in a main-thread coroutine, and
     * results arrive only through callback.
     */
    fun show(activity: Activity){
        scope.launch (Dispatchers.Main){
            // A null config counts every slot as enabled.
            val isEnableSplash = config?.isSplashEnabled()?:true
            val isEnableInterFull = config?.isInterFullEnabled()?:true
            val isEnableReward = config?.isRewardEnabled()?:true

            // With all three slots disabled, it fails with code -100099 before any load starts.
            if (!isEnableSplash && !isEnableInterFull && !isEnableReward) {
                callback?.onFail(-100099, "广告位已全部禁用，请检查option配置是否正确")
                return@launch
            }
    
            // All three loads start at once; only the enabled ones are awaited
            val rewardDef = this.async(Dispatchers.Main) {
                rewardTaskAd(rewardAdId, activity,config?.getRewardRequest())
            }
            val interFullDef = this.async(Dispatchers.Main) {
                interFullTaskAd(interFullAdId, activity, config?.getInterFullRequest())
            }
            val splashDef = this.async(Dispatchers.Main) {
                splashTaskAd(splashAdId, activity, config?.getSplashRequest())
            }
            // The await order does not change the result because all three loads are already
            // running, so the wait lasts about as long as the slowest enabled load.
            val rewardAd = if (isEnableReward) rewardDef.await() else null
            val interFullAd = if (isEnableInterFull) interFullDef.await() else null
            val splashAd = if (isEnableSplash) splashDef.await() else null
    
            val rewardBestEcpm = rewardAd?.ecpm
            val interFullBestEcpm = interFullAd?.ecpm
            val splashEcpm = splashAd?.ecpm
            Log.d(AdLogger.TAG, "show() called rewardBestEcpm:${rewardBestEcpm} interFullBestEcpm:${interFullBestEcpm} splashEcpm:${splashEcpm}")
    
            // Only non-null ads from enabled slots enter the bidding, in reward, interstitial,
            // splash order. That order also decides ties in selectHighestEcpm.
            val arrays = arrayListOf<AdBase>()
            rewardAd?.let { arrays.add(it) }
            interFullAd?.let { arrays.add(it) }
            splashAd?.let { arrays.add(it) }

            val selectedAd = selectHighestEcpm(*arrays.toTypedArray())
            this@SRIBiddingAd.setBestAd(selectedAd)
            // onSuccess runs before the ad is shown. It is also called with null when
            // nothing loaded, and onFail follows below in that case.
            callback?.onSuccess(this@SRIBiddingAd.bestAd)

            // ArrayList.remove matches by equals, leaving only the losers. When bestAd is null
            // nothing is removed, and the list is already empty.
            this@SRIBiddingAd.bestAd?.let { arrays.remove(it) }
    
            rebackAd(arrays)

            if (selectedAd != null) {
                when(selectedAd){
                    is RewardAd -> {
                        this@SRIBiddingAd.adType = AdType.REWARD
                        Log.d(tag, "show() called 激励视频竞价成功--${selectedAd.ecpm}")
                        selectedAd.setListener(object: RewardAd.RewardAdListener{
                            override fun onShow(ad: RewardAd) {
                                callback?.onAdShown(this@SRIBiddingAd)
                            }

                            override fun onReward(ad: RewardAd) {
                            }

                            // Left empty because closing a reward ad is reported from onFinish
                            // instead.
                            override fun onClose(ad: RewardAd) {
                            }

                            // Reports completion first and then close, both from this one event.
                            // isFinish passes through as complete.
                            override fun onFinish(ad: RewardAd, isFinish: Boolean) {
                                callback?.onAdCompleted(this@SRIBiddingAd,isFinish)
                                callback?.onAdClosed(this@SRIBiddingAd)
                            }

                            override fun onBarClick(ad: RewardAd) {
                                callback?.onAdClicked(this@SRIBiddingAd)
                            }

                            override fun onFail(code: Int, msg: String) {
                                callback?.onFail(code, msg)
                            }

                        })
                        selectedAd.show(activity)
                    }

                    is InterstitialFullAd -> {
                        this@SRIBiddingAd.adType = AdType.INTERFULL
                        Log.d(tag, "show() called 插全屏竞价成功--${selectedAd.ecpm}")
                        selectedAd.setAdListener(object : InterstitialFullAd.Listener {
                            override fun onClick(ad: InterstitialFullAd) {
                                callback?.onAdClicked(this@SRIBiddingAd)
                            }

                            override fun onClose(ad: InterstitialFullAd) {
                                callback?.onAdClosed(this@SRIBiddingAd)
                            }

                            override fun onShow(ad: InterstitialFullAd) {
                                callback?.onAdShown(this@SRIBiddingAd)
                            }

                            // Interstitial success is reported as completion with true, while
                            // closing goes straight to onAdClosed above.
                            override fun onSuccess(ad: InterstitialFullAd) {
                                callback?.onAdCompleted(this@SRIBiddingAd,true)
                            }

                        })

                        selectedAd.show(activity)
                    }
                    is JlSplashAd ->{
                        this@SRIBiddingAd.adType = AdType.SPLASH
                        Log.d(tag, "show() called 开屏屏竞价成功--${selectedAd.ecpm}")
                        // The right side is the local splash ad from the await above, the same
                        // object as selectedAd here. It is stored so SplashBiddingActivity can reach it
                        // through this instance.
                        this@SRIBiddingAd.splashAd = splashAd
                        // Display is handed to SplashBiddingActivity, which receives this wrapper.
                        // The splash ad is not shown directly here.
                        SplashBiddingActivity.launch(this@SRIBiddingAd,activity)
                    }
                }
            }else {
                // Uses code -1, which keeps it apart from -100099, the code used when every slot
                // is disabled.
                callback?.onFail(-1,"找不到广告展示或者所有广告位不对")
            }
        }
    }

    // Puts ads that lost the bidding back into their managers' caches
    fun rebackAd(losers: ArrayList<AdBase>) {
        Log.d(tag, "rebackAd() called with: losers = $losers")
        // An ad that is not ready is dropped rather than cached. When the manager has no queue for
        // this instance's id, the safe call skips the offer and the ad is dropped too.
        losers.forEach { ad ->
            when (ad) {
                is RewardAd -> {
                    if (ad.isAdReady()) {
                        // Queues are keyed by the ids given to this instance, so a loser returns
                        // to the placement it was loaded for.
                        val rewardQueue = JlRewardAdMgr.adCache[rewardAdId]
                        rewardQueue?.offer(ad)
                        Log.d(tag, "rewardQueue.size ${rewardQueue?.size}")
                    }
                }
                is InterstitialFullAd -> {
                    if (ad.isReady) {
                        val interFullQueue = JlInterstitialFullMgr.getCache()[interFullAdId]
                        interFullQueue?.offer(ad)
                        Log.d(tag, "interFullQueue.size ${interFullQueue?.size}")
                    }
                }
                is JlSplashAd -> {
                    if (ad.isAdReady()) {
                        val splashQueue = JlSplashMgr.adCache[splashAdId]
                        splashQueue?.offer(ad)
                        Log.d(tag, "splashQueue.size ${splashQueue?.size}")
                    }
                }
            }
        }
    }
    /**
     * Returns the first ad with the largest eCPM, or null when given no ads, and a null ecpm
     * counts as 0. Example: reward 12.5, interstitial 30 and splash null score 12.5, 30 and 0, so
     * the interstitial wins. With reward and interstitial both at 30, the reward ad wins because
     * it comes first.
     */
    fun selectHighestEcpm(vararg ads: AdBase): AdBase? {
        return ads.maxByOrNull { ad ->
            ad.ecpm?.toFloat() ?: 0f
        }
    }

    /**
     * Delegates to the winning ad and returns null before any winner exists.
     */
    override fun getBidEcpmInfo(): MediationAdEcpmInfo? {
        return bestAd?.getBidEcpmInfo()
    }

    /**
     * Returns the value fixed in init, not the winner's load time.
     */
    override fun getLoadTime(): Long {
        return loadTime
    }

    override fun getEcpmInfo(): MediationAdEcpmInfo? {
        return bestAd?.getEcpmInfo()
    }

    /**
     * Gives an empty string when there is no winner and otherwise the winner's own text.
     */
    override fun toString(): String {
        return bestAd?.toString() ?: ""
    }

}
