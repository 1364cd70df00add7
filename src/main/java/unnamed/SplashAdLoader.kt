/*
 * Creates and shows a splash ad, relaying its callbacks to a caller's listener under different
 * method names. loadSplash reports a start, builds a SplashPageAd for the media id and request,
 * attaches an adapter listener, then calls show on the activity. Because it is synchronized on the
 * object, concurrent calls run one at a time.
 */
package unnamed

import android.app.Activity

import com.garrilix.wrapper.ad.bidding.splashPage.SplashPageAd

object SplashAdLoader {

    @JvmStatic
    @Synchronized
    fun loadSplash(mediaId: String, activity: Activity, request: SplashAdRequest?, listener: SplashAdListener?) {
        // The listener hears onAdStart before the new ad is even created.
        listener?.onAdStart()
        // A null request is passed through to the factory unchanged.
        val ad = SplashPageAd.Companion.create(mediaId, request)
        // A null listener simply drops the events.
        ad.adListener = object : SplashPageAd.AdListener {
            override fun onFail(code: Int, message: String) {
                listener?.onFail(code, message)
            }

            override fun onShow(splashAd: SplashPageAd) {
                listener?.onAdShow(splashAd)
            }

            override fun onClicked(splashAd: SplashPageAd) {
                listener?.onAdClick(splashAd)
            }

            override fun onClose(splashAd: SplashPageAd, closeType: Int) {
                listener?.onAdClose(splashAd, closeType)
            }

            // SDK success reaches the caller as onAdFinish; there is no separate success callback.
            override fun onSuccess(splashAd: SplashPageAd) {
                listener?.onAdFinish(splashAd)
            }
        }
        // The adapter listener is attached before show is called.
        ad.show(activity)
    }

    /**
     * onAdStart fires synchronously inside loadSplash; each other method mirrors one of the five
     * SDK events.
     */
    interface SplashAdListener {
        fun onFail(code: Int, message: String)
        fun onAdClick(ad: SplashPageAd)
        fun onAdStart()
        fun onAdFinish(ad: SplashPageAd)
        fun onAdShow(ad: SplashPageAd)
        fun onAdClose(ad: SplashPageAd, closeType: Int)
    }
}
