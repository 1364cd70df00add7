package unnamed

import android.app.Activity

import com.garrilix.wrapper.ad.bidding.splashPage.SplashPageAd

object SplashAdLoader {

    @JvmStatic
    @Synchronized
    fun loadSplash(mediaId: String, activity: Activity, request: SplashAdRequest?, listener: SplashAdListener?) {
        // The listener hears onAdDismissed before the new ad is even created.
        listener?.onAdDismissed()
        val ad = SplashPageAd.Companion.create(mediaId, request)
        // Each event goes to the listener method that SplashAdReporter and AdHelper handle it
        // in: show -> onAdClicked, click -> onAdLoaded, close -> onAdTick, finish -> onAdShown;
        // a null listener simply drops them.
        ad.adListener = object : SplashPageAd.AdListener {
            override fun onFail(code: Int, message: String) {
                listener?.onFail(code, message)
            }

            override fun onShow(splashAd: SplashPageAd) {
                listener?.onAdClicked(splashAd)
            }

            override fun onClicked(splashAd: SplashPageAd) {
                listener?.onAdLoaded(splashAd)
            }

            override fun onClose(splashAd: SplashPageAd, closeType: Int) {
                listener?.onAdTick(splashAd, closeType)
            }

            override fun onSuccess(splashAd: SplashPageAd) {
                listener?.onAdShown(splashAd)
            }
        }
        ad.show(activity)
    }

    interface SplashAdListener {
        fun onFail(code: Int, message: String)
        fun onAdLoaded(ad: SplashPageAd)
        fun onAdDismissed()
        fun onAdShown(ad: SplashPageAd)
        fun onAdClicked(ad: SplashPageAd)
        fun onAdTick(ad: SplashPageAd, millisUntilFinished: Int)
    }
}
