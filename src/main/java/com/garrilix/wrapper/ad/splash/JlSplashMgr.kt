/*
 * Keeps a queue of preloaded splash ads for each media id and shows one inside a caller's
 * FrameLayout, loading a new ad when no ready one is queued. cacheAd fills a queue from load
 * callbacks. showAd reports the start, gets an ad through obtainAd, and showAdInternal wires
 * splash events to a SplashAdCallback before showing in the container. Every method reaches
 * adCache through getQueue.
 */
package com.garrilix.wrapper.ad.splash

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.garrilix.wrapper.ad.exception.JlAdException
import java.util.concurrent.ConcurrentLinkedQueue
import unnamed.AdBase
import unnamed.JlSplashAd
import unnamed.SplashAdRequest

object JlSplashMgr {
    val TAG = "JLAd-JlSplashMgr"

    /**
     * Queues are created on first use and never removed.
     */
    val adCache = mutableMapOf<String, ConcurrentLinkedQueue<JlSplashAd>>()

    @JvmStatic
    @Synchronized
    fun cacheAd(mediaId: String, count: Int, context: Context, request: SplashAdRequest?) {
        Log.d(TAG, "cacheAd() called with: context = $context")
        // With count 2 and two queued ads, one more load still starts; loads in flight are not
        // counted.
        if (getQueue(mediaId).size > count) {
            Log.w(TAG, "缓存已经达到要求的数量，不缓存了")
            return
        }
        val ad = JlSplashAd.create(mediaId, request)

        // Only a successful load enqueues the ad, and an error is just logged.
        ad.listener = object : AdBase.AdListener {
            override fun onAdLoaded() {
                Log.d(TAG, "cacheAd()-缓存成功，添加到队列中去 - $ad")
                getQueue(mediaId).offer(ad)
            }

            override fun onAdError(jlAdException: JlAdException) {
                Log.e(TAG, "cacheAd()-loadError() called")
            }
        }
        ad.loadAd(context)
    }


    @JvmStatic
    @Synchronized
    fun showAd(
        mediaId: String,
        context: Context,
        request: SplashAdRequest?,
        container: FrameLayout,
        callback: SplashAdCallback?
    ) {
        // onAdStart fires before any ad is obtained, so it is reported even when the load later
        // fails.
        callback?.onAdStart()
        obtainAd(mediaId,context, request) { bool, ad, e ->
            if (bool) {
                // The success call always carries an ad, which makes the !! hold.
                showAdInternal(mediaId,context, container, ad!!, callback)
            } else {
                Log.e(TAG, "show() called with: bool = $bool, ad = $ad")
                callback?.onFail(e?.code ?: -1, e?.msg ?: "加载失败了")
            }
        }
    }


    fun obtainAd(
        mediaId: String,
        context: Context,
        request: SplashAdRequest?,
        block: (bool: Boolean, ad: JlSplashAd?, e: JlAdException?) -> Unit
    ) {
        val queue = getQueue(mediaId)

        if (queue.size == 0) {
            Log.w(TAG, "开屏广告：不存在缓存：重新加载: activity = $context")
            val ad = JlSplashAd.create(mediaId,request)
            ad.listener = object : AdBase.AdListener {
                override fun onAdLoaded() {
                    block(true, ad, null)
                }

                override fun onAdError(jlAdException: JlAdException) {
                    block(false, null, jlAdException)
                }
            }
            ad.loadAd(context)
        } else {
            // A polled ad that is not ready is discarded, and the search recurses until a ready ad
            // is found or the queue is empty and a new load begins.
            val ad = queue.poll()
            Log.d(TAG, "开屏广告：存在缓存:ad=$ad, activity = $context")
            if (ad.isAdReady()) {
                //已经是缓存的，直接回调
                block(true, ad, null)
            } else {
                //缓存的广告不可用的话，就继续找
                obtainAd(mediaId,context, request, block)
            }
        }
    }

    private fun showAdInternal(
        mediaId: String,
        context: Context,
        layout: FrameLayout,
        ad: JlSplashAd,
        callback: SplashAdCallback?,
    ) {
        // onSplashFinish does nothing, so only onSplashClose tells the caller that the ad ended;
        // its closeType arrives in onAdClose as showTime.
        ad.splashListener = object : JlSplashAd.SplashListener {
            override fun onSplashShow(ad: JlSplashAd) {
                Log.d(TAG, "onShow() called $ad")
                callback?.onShow(ad)
            }

            override fun onSplashClose(ad: JlSplashAd, closeType: Int) {
                callback?.onAdClose(ad,closeType)
            }

            override fun onSplashClick(ad: JlSplashAd) {
                callback?.onAdClick(ad)
            }

            override fun onSplashFinish(ad: JlSplashAd) {

            }
        }
        //直接在容器中展示
        ad.showInContainer(layout)
    }

    private fun getQueue(mediaId: String): ConcurrentLinkedQueue<JlSplashAd> {
        return adCache.getOrPut(mediaId) {
            ConcurrentLinkedQueue()
        }
    }


    interface SplashAdCallback {
        fun onFail(reason: Int, msg: String)
        fun onShow(ad: JlSplashAd)
        fun onAdClose(ad: JlSplashAd, showTime:Int)
        fun onAdStart()
        fun onAdClick(ad: JlSplashAd)
    }
}
