/*
 * preload asks the splash, reward and interstitial managers each to cache an ad for its slot. A
 * null request passes null requests to all three. showAll lets SRIBiddingAd choose among the three
 * slots and maps its callbacks onto a BaseInterstitialFullListener.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.garrilix.wrapper.ad.bidding.sri.SRIBiddingAd
import com.garrilix.wrapper.ad.interstitialfull.JlInterstitialFullMgr
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import com.garrilix.wrapper.ad.splash.JlSplashMgr

/**
 * Splash-vs-reward-vs-interstitial bidding: preloads the three slots and shows the best of them.
 */
object InterstitialMAHelper {

    fun preload(splashId: String, rewardId: String, interFullId: String, context: Context, request: InterstitialAdRequest?) {
        JlSplashMgr.cacheAd(splashId, 1, context, request?.getSplashRequest())
        JlRewardAdMgr.cacheAd(rewardId, 1, context, request?.getRewardRequest())
        JlInterstitialFullMgr.cacheAd(interFullId, 1, context, request?.getInterFullRequest())
    }

    fun showAll(
        splashId: String,
        rewardId: String,
        interFullId: String,
        request: InterstitialAdRequest?,
        activity: Activity,
        listener: BaseInterstitialFullListener
    ) {
        val ad = SRIBiddingAd.create(splashId, rewardId, interFullId, request)
        // The callback is set before show, so events raised during show are not lost.
        ad.setCallback(object : SRIBiddingAd.BiddingCallback {
            // Remembers the last onAdCompleted flag so that onAdClosed can pass it on. It stays
            // false when no completion arrived.
            private var completed = false

            // A bidding success reaches the listener as onBeforeAdShow.
            override fun onSuccess(ad: AdBase?) = listener.onBeforeAdShow(ad)

            override fun onFail(code: Int, msg: String) = listener.onFail(code, msg)

            override fun onAdShown(ad: AdBase) = listener.onAdShow(ad)

            override fun onAdClicked(ad: AdBase) = listener.onAdClick(ad)

            override fun onAdCompleted(ad: AdBase, complete: Boolean) {
                completed = complete
                if (complete) listener.onAdComplete(ad)
            }

            override fun onAdClosed(ad: AdBase) = listener.onAdClose(ad, completed)
        })
        // onAdStart is called before show, so the listener hears of the start before any bidding
        // callback.
        listener.onAdStart()
        ad.show(activity)
    }
}
