/*
 * Keeps a queue of preloaded reward ads for each media id and hands them out for display, starting
 * a fresh load when no ready ad is queued. cacheAd adds ads to a queue from their load callback.
 * showAd gets an ad through obtainAd, then showAdInternal attaches a listener that forwards
 * playback events to a RewardAdCallback. All paths reach the shared adCache through getQueue.
 */
package com.garrilix.wrapper.ad.reward

import android.app.Activity
import android.content.Context
import android.util.Log
import com.garrilix.wrapper.ad.exception.JlAdException
import java.util.concurrent.ConcurrentLinkedQueue
import unnamed.AdBase
import unnamed.RewardAd
import unnamed.RewardAdRequest

object JlRewardAdMgr {
    val TAG = "JLAd-RewardAdMgr"

    /**
     * Entries are created on first use by getQueue and never removed; only their queues shrink as
     * obtainAd polls them.
     */
    val adCache = mutableMapOf<String, ConcurrentLinkedQueue<RewardAd>>()

    @JvmStatic
    @Synchronized
    fun cacheAd(mediaId: String, count: Int, context: Context, request: RewardAdRequest?) {
        Log.d(TAG, "cacheAd() called with: context = $context")
        // The check is strict greater-than, so with count 2 and two queued ads another load still
        // starts, and the queue can reach count plus one. Loads still in flight are not counted.
        if (getQueue(mediaId).size > count) {
            Log.w(TAG, "缓存已经达到要求的数量，不缓存了")
            return
        }
        val ad = RewardAd.create(mediaId, request)

        // Only a successful load adds the ad to the queue; on error nothing is added and nothing
        // retries.
        ad.listener = object : AdBase.AdListener {
            override fun onAdLoaded() {
                Log.d(TAG, "cacheAd()-缓存成功，添加到队列中去 - $ad")
                getQueue(mediaId).offer(ad)
            }

            override fun onAdError(jlAdException: JlAdException) {
                Log.e(TAG, "cacheAd()-loadError() called")
            }
        }
        ad.load(context)
    }


    @JvmStatic
    @Synchronized
    fun showAd(
        mediaId: String,
        activity: Activity,
        request: RewardAdRequest?,
        callback: RewardAdCallback?
    ) {
        // The block runs at once when a cached ad is ready, or later from a load callback
        // otherwise.
        obtainAd(mediaId, activity, request) { bool, ad, e ->
            if (bool) {
                callback?.onLoaded()
                // ad is non-null here because every success call in obtainAd passes an ad.
                showAdInternal(mediaId, activity, ad!!, callback)
            } else {
                Log.e(TAG, "show() called with: bool = $bool, ad = $ad")
                // The default code -1 and the fallback message are used only when no exception is
                // passed.
                callback?.onFail(e?.code ?: -1, e?.msg ?: "加载失败了")
            }
        }
    }


    fun obtainAd(
        mediaId: String,
        activity: Activity,
        request: RewardAdRequest?,
        block: (bool: Boolean, ad: RewardAd?, e: JlAdException?) -> Unit
    ) {
        val queue = getQueue(mediaId)

        if (queue.size == 0) {
            Log.d(TAG, "激励视频广告：不存在缓存：重新加载: activity = $activity")
            val ad = RewardAd.create(mediaId, request)
            ad.listener = object : AdBase.AdListener {
                override fun onAdLoaded() {
                    block(true, ad, null)
                }

                override fun onAdError(jlAdException: JlAdException) {
                    block(false, null, jlAdException)
                }
            }
            ad.load(activity)
        } else {
            // poll removes the ad, so a cached ad that is not ready is dropped for good. The
            // recursion repeats until a ready ad turns up or the queue empties and a fresh load
            // starts; with [stale, ready] the second call delivers the ready one.
            val ad = queue.poll()
            Log.d(TAG, "激励视频广告：存在缓存:ad=$ad, activity = $activity")
            if (ad.isAdReady()) {
                //已经是缓存的，直接回调
                block(true, ad, null)
            } else {
                //缓存的广告不可用的话，就继续找
                obtainAd(mediaId, activity, request, block)
            }
        }
    }

    private fun showAdInternal(
        mediaId: String,
        activity: Activity,
        ad: RewardAd,
        callback: RewardAdCallback?,
    ) {

        // The listener is set before show so that events raised by show reach the callback. Close
        // maps to onAdSkipped, finish maps to onAdClosed, and onReward always reports true.
        ad.setListener(object : RewardAd.RewardAdListener {
            override fun onShow(ad: RewardAd) {
                Log.d(TAG, "onShow() called $ad")
                callback?.onShow(ad)
            }

            override fun onClose(ad: RewardAd) {
                callback?.onAdSkipped(ad)
            }

            override fun onReward(ad: RewardAd) {
                callback?.onReward(ad, true)
            }

            override fun onFinish(ad: RewardAd, rewarded: Boolean) {
                callback?.onAdClosed(ad)
            }

            override fun onBarClick(ad: RewardAd) {
                callback?.onAdClick(ad)
            }

            override fun onFail(reason: Int, msg: String) {
                callback?.onFail(reason, msg)
            }
        })
        ad.show(activity)
    }

    private fun getQueue(mediaId: String): ConcurrentLinkedQueue<RewardAd> {
        return adCache.getOrPut(mediaId) {
            ConcurrentLinkedQueue()
        }
    }


    interface RewardAdCallback {
        fun onFail(reason: Int, msg: String)
        fun onShow(ad: RewardAd) {
        }
        fun onLoaded()
        fun onAdClosed(ad: RewardAd)
        fun onAdClick(ad: RewardAd)
        fun onAdSkipped(ad: RewardAd)
        fun onReward(ad: RewardAd, bool: Boolean)
    }
}
