/*
 * Manages feed ads by placement id. cacheAd loads ads ahead of time and queues the first one for
 * that id. fetchAd hands out a queued ad or starts a fresh load. show renders whatever fetchAd
 * returns into a container, and loads once more if the fetch reports failure. The per-id queues
 * live in one shared map that getQueue fills on first use, so a show finds a cached ad only after
 * a cacheAd for the same id has succeeded. loadSmallFeedAd is a separate path built on banner
 * presenters that never touches the queues.
 */
package com.garrilix.wrapper.ad.native_

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.garrilix.wrapper.ad.interstitialfull.JlInterstitialFullMgr
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import unnamed.BannerNativeAd
import unnamed.BannerAdPresenter
import unnamed.FeedAdLoader
import unnamed.NativeAdPresenter
import unnamed.NativeAdRequest

/**
 * 信息流广告管理类
 */
internal object JlNativeAdMgr {
    val TAG = "JLAd-JlNativeAdMgr"

    /**
     * Callback for cacheAd; onSuccess receives every loaded ad, while only the first of them is
     * queued.
     */
    interface LoadListener {
        fun onSuccess(ads: MutableList<NativeAdPresenter>)
        fun onFail(code: Int, message: String)
    }

    /**
     * Adds nothing to AdActionListener; it is the type that show and renderAd accept for
     * forwarding ad events to the caller.
     */
    interface ShowListener : NativeAdPresenter.AdActionListener {
    }

    /**
     * Holds one queue per placement id, so ads cached for one id are never handed out for another.
     */
    private val queues: MutableMap<String, ConcurrentLinkedQueue<NativeAdPresenter>> = LinkedHashMap()

    /**
     * Creates and stores an empty queue on the first lookup, so later offer and poll calls for the
     * same id work on the same queue.
     */
    private fun getQueue(adKey: String): ConcurrentLinkedQueue<NativeAdPresenter> {
        var ads = queues[adKey] 
        if (ads == null) {
            ads = ConcurrentLinkedQueue<NativeAdPresenter>()
            queues[adKey] = ads
        }
        return ads
    }

    private fun renderAd(
        ad: NativeAdPresenter,
        callback: ShowListener?,
        containerView: FrameLayout,
        context: Activity
    ) {
        // The action listener is attached and showAd called only inside onRendered, so nothing is
        // put into the container before rendering completes.
        ad.renderAd(object : NativeAdPresenter.RenderCallback {
            override fun onRendered(ad: NativeAdPresenter) {
                ad.actionListener = object : NativeAdPresenter.AdActionListener {
                    override fun onAdClick(ad: NativeAdPresenter) {
                        callback?.onAdClick(ad)
                    }
                    override fun onClose() {
                        callback?.onClose()
                        // The caller is told about the close first, then the ad view is removed so
                        // the container is left empty.
                        containerView.removeAllViews()
                    }
                    override fun onAdShow(ad: NativeAdPresenter) {
                        callback?.onAdShow(ad)
                    }
                    override fun onFail(code: Int, message: String) {
                        callback?.onFail(code, message)
                    }
                }
                ad.showAd(context, containerView)
            }
        })
    }


    /**
     * 简单实现加载一个广告并渲染
     */
    fun loadSmallFeedAd(
        context: Activity,
        mediaId: String,
        adContainer: FrameLayout,
        option: NativeAdRequest,
        listener: BannerAdPresenter.BannerAdListener?
    ) {
        Log.e("JlBannerNativeAd", "small-feed-广告位id:$mediaId")
        val bannerNativeAd = BannerNativeAd(mediaId, option)
        bannerNativeAd.callback = object : BannerNativeAd.FeedAdCallback {
            override fun onFeedAdLoad(ads: List<BannerAdPresenter>) {
                // Only the first returned ad is rendered; any others in the list are ignored.
                val adData = ads.get(0)
                adData.render(object : BannerAdPresenter.RenderCallback {
                    override fun onReady(ad: BannerAdPresenter?) {
                        ad?.setListener(object : BannerAdPresenter.BannerAdListener {
                            override fun onAdClick(ad: BannerAdPresenter) {
                                if(listener!=null) listener.onAdClick(ad)
                            }

                            override fun onFail(code: Int, message: String) {
                                if(listener!=null) listener.onFail(code, message)
                            }

                            override fun onAdShow(ad: BannerAdPresenter) {
                                if(listener!=null) listener.onAdShow(ad)
                            }

                            override fun onClose() {
                                if(listener!=null) listener.onClose()
                                // Empties the container after the close is forwarded, matching
                                // what renderAd does for feed ads.
                                adContainer.removeAllViews()
                            }
                        })
                        // Showing happens only after onReady, using the presenter passed to that
                        // callback.
                        ad?.show(context,adContainer)
                    }
                })
            }

            override fun onError(code: Int, message: String) {
                if(listener!=null) listener.onFail(code, message)
            }
        }
        // The callback is assigned before load, so results are delivered to the handlers above.
        bannerNativeAd.load(context)
    }
    /**
     * cacheAd() 缓存广告，方法简介：
     * 每次缓存只会缓存当前广告位的一条广告信息！！！
     * 从服务器获取广告物料 --> 将广告添加到队列中去 --> 等待使用
     */
    fun cacheAd(
        context: Activity,
        mediaId:String,
        option: NativeAdRequest = NativeAdRequest.Builder().build(),
        cacheAdCallback: LoadListener? = null
    ) {

        val clientLoader = FeedAdLoader(mediaId, option)
        clientLoader.callback = object : FeedAdLoader.FeedAdCallback {
            override fun onFeedAdLoad(ads: List<NativeAdPresenter>) {
                Log.d(TAG, "cacheAd()-缓存成功，添加到队列中去 - ${ads.get(0).toString()}")
                // The listener receives a copy of the whole list, but the queue gets only ads[0].
                // For example, a load returning three ads reports three and caches one.
                cacheAdCallback?.onSuccess(ads.toMutableList())
                getQueue(mediaId).apply {offer(ads[0])}

            }
            override fun onError(code: Int, message: String) {
                Log.e(TAG, "cacheAd()-loadError() called code:$code,message:$message")
                cacheAdCallback?.onFail(code, message)
            }
        }
        clientLoader.load(context)
    }

    /**
     * 获取在并发队列中的广告，若ad==null, 直接放弃显示该广告;
     */
    fun fetchAd(
        mediaId: String,
        context: Context,
        option: NativeAdRequest?,
        block: (bool: Boolean, ad: NativeAdPresenter?) -> Unit
    ) {
        // getQueue also creates the queue here if none exists, so the size check below always has
        // a queue to inspect.
        val ads = getQueue(mediaId)
        // With no cached ad, a fresh load runs and the block receives its first ad.
        if (ads.size == 0) {
            //重新加载
            Log.d(TAG, "信息流广告：不存在缓存：重新加载: activity = ${context}")
            val clientLoader = FeedAdLoader(mediaId, option)
            clientLoader.callback = object : FeedAdLoader.FeedAdCallback {
                override fun onFeedAdLoad(ads: List<NativeAdPresenter>) {
                    block.invoke(true, ads.firstOrNull())
                }
                override fun onError(code: Int, message: String) {
                    block.invoke(false, null)
                }
            }
            clientLoader.load(context)
        } else {
            //从缓存中取出来
            val ad: NativeAdPresenter? = ads.poll()
            Log.d(JlInterstitialFullMgr.TAG,"信息流广告：存在缓存:ad=$ad, activity = $context")
            // The polled ad has already left the queue, so a not-ready ad is simply dropped. The
            // recursive call then tries the next cached ad, or loads fresh once the queue is
            // empty. For example, two stale ads cause two discards and then a load.
            if (ad!!.isAdReady()) block.invoke(true, ad)
            else fetchAd(mediaId, context, option, block)// 重试
        }
    }
    /**
     * 从缓存中获取
     */
    fun show(
        context: Activity,
        mediaId: String,
        adContainer: FrameLayout,
        option: NativeAdRequest,
        callback: ShowListener?
        ) {
        fetchAd(mediaId, context, option) { bool, ad ->
            if (bool) {
                // A successful fetch that yields no ad, such as a fresh load whose list was empty,
                // ends here without calling any callback.
                if(ad==null) return@fetchAd
                renderAd(ad, callback, adContainer, context)
            } else {
                Log.e(TAG, "show() called with: bool = $bool, ad = $ad")
                // After a failed fetch a second load is made. Only this load's error reaches
                // callback.onFail; the first failure is only logged.
                val clientLoader = FeedAdLoader(mediaId, option)
                Log.e("JlBannerNativeAd", "feed-广告位id:${mediaId}")
                clientLoader.callback = object : FeedAdLoader.FeedAdCallback {
                    override fun onFeedAdLoad(ads: List<NativeAdPresenter>) {
                        val ad = ads[0]
                        renderAd(ad, callback, adContainer, context)
                    }

                    override fun onError(code: Int, message: String) {
                        callback?.onFail(code, message)
                    } 
                }
                clientLoader.load(context)
            }
        }
    }
}
