/*
 * Forwards each ad request from an Activity to one AdHelper call, so callers work only with these
 * companion methods. The two container-based methods first check AppSwitchConfig and hide the
 * container instead of calling AdHelper when either switch is off. The other methods forward
 * without any check. A null module type becomes an empty string before it reaches AdHelper.
 */
package unnamed

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout

//门面 模式来简化对广告发放的操作！ 通过这个 factory 外面完全感觉不到 AdHelper 的存在
class AdFacade {
    companion object {
        /**
         * Initialization here consists only of asking AdHelper to load a native ad for this
         * activity.
         */
        fun initSdk(activity: Activity) {
            AdHelper.loadNativeAd(activity)
        }

        fun loadAd(activity: Activity, moduleType: String, callback: AdHelper.ResultCallback? = null) {
            AdHelper.showInterstitialFullAd(activity, moduleType, callback)
        }

        //显示
        fun showBannerAd(
            context: Activity,
            adContainer: FrameLayout,
            moduleType: String?,
            listener: AdHelper.RewardAdListener? = null
        ) {
            // If either switch is off, the container becomes GONE, so it takes no layout space,
            // and no ad is requested.
            if (!AppSwitchConfig.isAdEnabled() || !AppSwitchConfig.isAdXxlEnabled()) {
                adContainer.visibility = View.GONE
                return
            }
            AdHelper.showNativeAdWithCallback(context, adContainer, moduleType ?: "", listener)
        }

        /**
         * Nothing is released here; it only asks AdHelper to preload the default interstitial for
         * this activity.
         */
        fun onDestroy(activity: Activity) {
            AdHelper.preloadDefaultInterstitial(activity)
        }

        //显示原生的banner
        fun showSmallFeedAd(
            context: Activity,
            adContainer: FrameLayout,
            moduleType: String?,
            listener: AdHelper.NativeAdListener? = null
        ) {
            if (!AppSwitchConfig.isAdEnabled() || !AppSwitchConfig.isAdXxlEnabled()) {
                adContainer.visibility = View.GONE
                return
            }
            Log.e("JlBannerNativeAd", "showSmallFeedAd---")
            AdHelper.showNativeAd(context, adContainer, moduleType ?: "", listener)
        }

        fun showRewardVideo(activity: Activity, msdkRewardVideoId: String) {
            AdHelper.loadRewardVideo(activity, msdkRewardVideoId)
        }

        fun showInterstitialAd(
            activity: Activity,
            moduleType: String,
            needCache: Boolean = true,
            callback: AdHelper.ResultCallback?
        ) {
            // needCache defaults to true and is passed unchanged to showAdSequence.
            AdHelper.showAdSequence(activity, moduleType, needCache, callback)
        }

        fun showFullScreenAd(
            activity: Activity,
            moduleType: String,
            callback: AdHelper.ResultCallback?
        ) {
            AdHelper.showAllAds(activity, moduleType, callback)
        }

        // 显示开屏广告
        fun showSplashAd(
            activity: Activity,
            moduleType: String,
            callback: AdHelper.ResultCallback?
        ) {
            AdHelper.showSplashAd(activity, moduleType, callback)
        }

        // 显示视频广告
        fun showVideoAd(
            activity: Activity,
            moduleType: String,
            videoText: String,
            showType:Int,
            callback: AdHelper.ResultCallback?
        ) {
            // A showType other than 0, 1 or 2 matches no branch, so nothing is shown and the
            // callback is never invoked.
            when (showType) {
                0 -> AdHelper.showRewardVideo(activity, moduleType, videoText, callback)
                1 -> AdHelper.showExtraRewardVideo(activity, moduleType, callback)
                2 -> AdHelper.showStrictRewardVideo(activity, moduleType, callback)
            }
        }
    }
}
