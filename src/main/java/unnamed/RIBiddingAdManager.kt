/*
 * Caches reward and full-screen interstitial ads and shows a bidding ad built from both ad ids.
 * showAd creates an RIBiddingAd and attaches a listener. That listener translates each bidding
 * event into the matching RIBiddingCallback method, logging some of them on the way.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.Log
import com.garrilix.wrapper.ad.bidding.ri.RIBiddingAd
import com.garrilix.wrapper.ad.interstitialfull.JlInterstitialFullMgr
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr

object RIBiddingAdManager {
    val TAG = "JLAd-RIBiddingAdMgr"

    /**
     * Synchronized on this object, so concurrent cacheAd calls run one after another rather than
     * interleaving the two cache requests.
     */
    @JvmStatic
    @Synchronized
    fun cacheAd(
        rewardAdId: String,
        interFullAdId: String,
        context: Context,
        request: FullScreenAdRequest?
    ) {
        Log.d(
            JlRewardAdMgr.TAG, "cacheAd() called with: context = $context"
        )
        // Each manager is asked for a count of 1; a null request passes null for both
        // sub-requests.
        JlRewardAdMgr.cacheAd(
            rewardAdId,
            1,
            context,
            request?.rewardRequest
        )
        JlInterstitialFullMgr.cacheAd(
            interFullAdId,
            1,
            context,
            request?.interFullRequest
        )
    }

    fun showAd(
        rewardAdId: String,
        interFullAdId: String,
        activity: Activity,
        fullMediaConfigRequest: FullScreenAdRequest?,
        callback: RIBiddingCallback?
    ) {
        // A new bidding ad is created on each call. Its listener is attached before show so early
        // events reach the callback.
        val biddingAd =
            RIBiddingAd.create(
                rewardAdId,
                interFullAdId,
                fullMediaConfigRequest
            )
        biddingAd.biddingListener = object : RIBiddingAd.BiddingListener {
            override fun onCancel() {
                callback?.onCancel()
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                Log.d(
                    TAG,
                    "onFail() called with: errorCode = $errorCode, errorMsg = $errorMsg"
                )
                callback?.onFail(errorCode, errorMsg)
            }

            // The selected ad may be null, and it is forwarded as is to onAdReceived.
            override fun onBestAdSelected(ad: AdBase?) {
                callback?.onAdReceived(ad)
            }

            override fun onAdClicked(ad: AdBase) {
                Log.d(TAG, "onAdClicked() called with: ad = $ad")
                callback?.onAdClicked(ad)
            }

            override fun onAdShown(ad: AdBase) {
                Log.d(TAG, "onAdShow() called with: ad = $ad")
                callback?.onAdShow(ad)
            }

            override fun onAdClosed(ad: AdBase, isRewardArrived: Boolean) {
                Log.d(
                    TAG,
                    "onAdClose() called with: ad = $ad, isRewardArrived = $isRewardArrived"
                )
                callback?.onAdClose(ad, isRewardArrived)
            }

            // Only a verified reward reaches onAdComplete; an unverified reward is ignored and not
            // reported as a failure.
            override fun onRewardVerify(ad: AdBase, isVerify: Boolean) {
                if (isVerify) callback?.onAdComplete(ad)
            }
        }
        // onAdStart fires before show, so callers see it even when the show later fails.
        callback?.onAdStart()
        biddingAd.show(activity)
    }

    /**
     * Every method except onAdStart must be implemented; onAdStart has an empty default body.
     */
    interface RIBiddingCallback {
        fun onCancel()
        fun onFail(errorCode: Int, errorMsg: String)
        fun onAdReceived(ad: AdBase?)
        fun onAdShow(ad: AdBase)
        fun onAdClicked(ad: AdBase)
        fun onAdComplete(ad: AdBase)
        fun onAdStart() {}
        fun onAdClose(ad: AdBase, isRewardArrived: Boolean)
    }
}
