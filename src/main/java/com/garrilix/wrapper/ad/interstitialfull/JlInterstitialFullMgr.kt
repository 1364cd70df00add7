/*
 * Keeps queues of preloaded interstitial full-screen ads, keyed by mediaId, and shows them.
 * cacheAd starts a load and adds the ad to its queue only after it reports loaded. showAd asks
 * fetchAd for an ad, which either takes one from the queue or loads a fresh one. playAd then
 * passes the ad's show, close, success and click events on to the caller's Callback. All callers
 * share one plain mutable map, and each value in it is a concurrent queue.
 */
package com.garrilix.wrapper.ad.interstitialfull

import android.app.Activity
import android.content.Context
import android.util.Log
import com.garrilix.wrapper.ad.exception.JlAdException
import unnamed.AdBase
import unnamed.AdRequest
import unnamed.InterstitialFullAd
import java.util.concurrent.ConcurrentLinkedQueue

object JlInterstitialFullMgr {
    val TAG = "JLAd-InterFullMgr"

    //按 mediaId 缓存的插全屏广告队列
    private val adCache = mutableMapOf<String, ConcurrentLinkedQueue<InterstitialFullAd>>()

    /**
     * Returns the live map, so callers see and can change the cached queues directly.
     */
    fun getCache(): MutableMap<String, ConcurrentLinkedQueue<InterstitialFullAd>> {
        return adCache
    }

    private fun getOrCreateQueue(mediaId: String): ConcurrentLinkedQueue<InterstitialFullAd> {
        return adCache.getOrPut(mediaId) { ConcurrentLinkedQueue() }
    }

    @JvmStatic
    @Synchronized
    /**
     *
     * @param context Context 环境类，进行获取
     */
    fun cacheAd(mediaId: String, maxCacheSize: Int, context: Context, request: AdRequest?) {
        Log.d(TAG, "cacheAd() called with: context = $context")
        // Only ads that have finished loading are counted, and loads still in progress are not.
        // With maxCacheSize 2 and two ads queued, 2 is not greater than 2, so another load still
        // starts.
        if (getOrCreateQueue(mediaId).size > maxCacheSize) {
            Log.w(TAG, "缓存已经达到要求的数量，不缓存了")
            return
        }
        val ad = InterstitialFullAd.newInstance(mediaId, request)
        ad.listener = object : AdBase.AdListener {

            // A failed preload is logged and dropped, and nothing is queued for it.
            override fun onAdError(jlAdException: JlAdException) {
                Log.e(TAG, "cacheAd()-loadError() called")
            }

            override fun onAdLoaded() {
                Log.d(TAG, "cacheAd()-缓存成功，添加到队列中去 - $ad")
                getOrCreateQueue(mediaId).offer(ad)
            }
        }
        ad.load(context)
    }

    interface Callback {
        fun onShow(ad: InterstitialFullAd)
        fun onLoaded()
        fun onClose(ad: InterstitialFullAd)
        fun onSuccess(ad: InterstitialFullAd)
        fun onClick(ad: InterstitialFullAd)
        fun onFail(code: Int, msg: String)
    }

    //展示广告
    @JvmStatic
    @Synchronized
    /**
     * 展示广告
     * @param activity Activity 环境
     * @param callback Callback
     */
    fun showAd(mediaId: String, activity: Activity, request: AdRequest?, callback: Callback?) {
        // This fires before any ad is fetched, so it marks the start of the show request rather
        // than a finished load.
        callback?.onLoaded()
        fetchAd(mediaId, activity, request) { bool, ad, error ->
            if (bool) {
                playAd(mediaId, activity, ad!!, callback)
            } else {
                Log.e(TAG, "show() called with: bool = $bool, ad = $ad")
                // Uses -1 and a default message when the failure carries no exception.
                callback?.onFail(error?.code ?: -1, error?.msg ?: "加载失败了")
            }
        }
    }

    /**
     * An ad loaded here goes straight to block and is never added to the cache.
     */
    fun fetchAd(
        mediaId: String,
        context: Context,
        request: AdRequest?,
        block: (Boolean, InterstitialFullAd?, JlAdException?) -> Unit
    ) {
        val queue = getOrCreateQueue(mediaId)
        if (queue.size == 0) {
            Log.d(TAG, "插全屏广告：不存在缓存：重新加载: activity = $context")
            val ad = InterstitialFullAd.newInstance(mediaId, request)
            ad.listener = object : AdBase.AdListener {

                override fun onAdLoaded() {
                    block(true, ad, null)
                }

                override fun onAdError(jlAdException: JlAdException) {
                    block(false, null, jlAdException)
                }
            }
            ad.load(context)
            return
        }
        // poll removes the ad whether or not it is ready. An ad that is not ready is discarded and
        // fetchAd recurses, so the chain ends with a ready ad or an empty queue.
        val ad = queue.poll()
        Log.d(TAG, "插全屏广告：存在缓存:ad=$ad, activity = $context")
        if (ad.isReady) {
            block(true, ad, null)
        } else {
            fetchAd(mediaId, context, request, block)
        }
    }


    /**
     * mediaId is not used when the ad is played.
     */
    private fun playAd(mediaId: String, activity: Activity, ad: InterstitialFullAd, callback: Callback?) {
        // This show listener is separate from the AdBase.AdListener that was set for loading.
        ad.setAdListener(object : InterstitialFullAd.Listener {
            override fun onShow(ad: InterstitialFullAd) {
                Log.d(TAG, "onShow() called $ad")
                callback?.onShow(ad)
            }

            override fun onClose(ad: InterstitialFullAd) {
                callback?.onClose(ad)
            }

            override fun onSuccess(ad: InterstitialFullAd) {
                callback?.onSuccess(ad)
            }

            override fun onClick(ad: InterstitialFullAd) {
                callback?.onClick(ad)
            }
        })
        ad.show(activity)
    }

}
