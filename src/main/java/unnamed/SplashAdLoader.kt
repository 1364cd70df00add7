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
        // Every callback is forwarded unchanged; a null listener simply drops them.
        ad.setAdListener(object : SplashPageAd.AdListener {
            override fun onFail(code: Int, message: String) {
                listener?.onFail(code, message)
            }

            override fun onAdLoaded(splashAd: SplashPageAd) {
                listener?.onAdLoaded(splashAd)
            }

            override fun onAdShown(splashAd: SplashPageAd) {
                listener?.onAdShown(splashAd)
            }

            override fun onAdClicked(splashAd: SplashPageAd) {
                listener?.onAdClicked(splashAd)
            }

            override fun onAdTick(splashAd: SplashPageAd, millisUntilFinished: Int) {
                listener?.onAdTick(splashAd, millisUntilFinished)
            }
        })
        ad.loadAd(activity)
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
