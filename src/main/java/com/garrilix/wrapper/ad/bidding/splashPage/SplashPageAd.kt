/*
 * Wraps a splash ad slot: show asks JlSplashMgr for an ad for mediaId with the stored request,
 * keeps the result in ad and launches SplashAdActivity to display it, while adListener receives
 * the outcome. The eCPM getters read from the loaded ad and return null until one is stored.
 */
package com.garrilix.wrapper.ad.bidding.splashPage

import android.app.Activity
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.splash.JlSplashMgr
import unnamed.AdBase
import unnamed.JlSplashAd
import unnamed.SplashAdRequest

class SplashPageAd private constructor(
    private val mediaId: String,
    private val adConfig: SplashAdRequest?
) : AdBase() {

    interface AdListener {
        fun onFail(code: Int, message: String)
        fun onShow(ad: SplashPageAd)
        fun onClose(ad: SplashPageAd, closeType: Int)
        fun onSuccess(ad: SplashPageAd)
        fun onClicked(ad: SplashPageAd)
    }

    var ad: JlSplashAd? = null
    /**
     * Receives every outcome of show and of SplashAdActivity; with no listener set, results are
     * dropped.
     */
    var adListener: AdListener? = null

    var createTime: Long = ad?.getLoadTime() ?: 0L

    override fun getEcpmInfo(): MediationAdEcpmInfo? = ad?.getEcpmInfo()

    override fun getBidEcpmInfo(): MediationAdEcpmInfo? = ad?.getBidEcpmInfo()

    override fun getLoadTime(): Long = createTime

    companion object {
        /**
         * The only way to build an instance, since the constructor is private.
         */
        fun create(mediaId: String, adConfig: SplashAdRequest?): SplashPageAd {
            return SplashPageAd(mediaId, adConfig)
        }
    }

    fun show(activity: Activity) {
        // The loaded ad is stored before launching SplashAdActivity, which requires it; failures
        // report -1 without the error.
        JlSplashMgr.obtainAd(mediaId, activity, adConfig) { success, ad, error ->
            if (success) {
                this.ad = ad
                SplashAdActivity.start(this@SplashPageAd, activity)
            } else {
                adListener?.onFail(-1, "广告加载失败")
            }
        }
    }

}
