/*
 * Wraps the ad managers behind static entry points that the rest of the app calls to cache or show
 * splash, reward video, interstitial-full, mixed and native ads. Most show methods first check an
 * AppSwitchConfig gate and TTAdSdk initialisation, build a request stamped with the uid from
 * UserContextHolder, and hand an anonymous listener to a manager. That listener shows or releases
 * a LoadingDialog and turns SDK events into ResultCallback or nested-listener calls. After an ad
 * is shown, most paths cache the same slot again when shouldSkipRewardSdkCache() is true, and both
 * splash paths always do. Each dialog is a local captured by its own listener, so concurrent calls
 * never share one.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.garrilix.common.databinding.RewardVideoTipsViewBinding
import com.garrilix.wrapper.ad.bidding.splashPage.SplashPageAd
import com.garrilix.wrapper.ad.interstitialfull.JlInterstitialFullMgr
import com.garrilix.wrapper.ad.native_.JlNativeAdMgr
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import com.garrilix.wrapper.ad.splash.JlSplashMgr

/**
 * 广告帮助类
 *
 * 提供广告相关的操作，包括开屏广告、激励视频广告、插屏广告等。
 */
class AdHelper {

    /**
     * 广告结果回调接口
     */
    interface ResultCallback {
        /**
         * 广告放送
         * @param adId 广告业务id
         */
        fun onAdShow(adId: String?) {}

        /**
         * 广告展示失败
         * @param code 错误码
         * @param msg 错误信息
         */
        fun onFail(code: Int, msg: String)

        /**
         * 广告展示成功，或 奖励发放成功
         * @param adId 广告业务id
         */
        fun onSuccess(adId: String?)
    }

    /**
     * 广告原生回调接口
     */
    interface RewardAdListener {

        /**
         * 广告展示失败
         * @param code 错误码
         * @param msg 错误信息
         */
        fun onFail(code: Int, msg: String?) {}

        /**
         * 广告展示加载
         * @param ad 广告
         */
        fun onAdLoaded(ad: NativeAdPresenter?) {}

        /**
         * 广告关闭
         */
        fun onAdClosed() {}

        /**
         * 广告展示
         * @param ad 广告
         */
        fun onAdShowed(ad: NativeAdPresenter?) {}
    }

    /**
     * Listener used by showNativeAd. Every callback has an empty default, so callers override only
     * the events they need. The ad arrives as the BannerAdPresenter forwarded from the small feed
     * load, while the nested RewardAdListener carries a NativeAdPresenter instead.
     */
    interface NativeAdListener {

        /**
         * 广告展示失败
         * @param code 错误码
         * @param msg 错误信息
         */
        fun onFail(code: Int, msg: String?) {}

        /**
         * 广告展示加载
         * @param ad 广告
         */
        fun onAdLoaded(ad: BannerAdPresenter?) {}

        /**
         * 广告关闭
         */
        fun onAdClosed() {}

        /**
         * 广告展示
         * @param ad 广告
         */
        fun onAdShowed(ad: BannerAdPresenter?) {}
    }

    /**
     * All entry points live in the companion object, so callers use AdHelper.method without an
     * instance. Apart from the log tag, no state is kept here; slots, switches and caches are read
     * from the config objects and managers on every call.
     */
    companion object {
        /**
         * Log tag for every Log.d call in this helper. It differs from the class name, so filter
         * logcat by this string.
         */
        private val TAG = "AdNewHelper"

        /**
         * 显示激励视频广告
         *
         * @param activity 上下文
         * @param moduleType 模块类型
         * @param videoText 奖励提示文本
         * @param resultCallback 结果回调
         */
        fun showRewardVideo(
            activity: Activity,
            moduleType: String,
            videoText: String,
            resultCallback: ResultCallback?
        ) {
            // This gate runs before anything else. When isRewardGoldAdOff() returns false, the
            // caller gets onSuccess("0") at once, with no SDK check, no dialog and no ad. In that
            // case "0" takes the place of the ecpm a real ad would supply.
            if (!AppSwitchConfig.isRewardGoldAdOff()) {
                resultCallback?.onSuccess("0")
                return
            }
            // An uninitialised SDK ends the call with code -1. Apart from -1 and the 0 sent on a
            // skip in showStrictRewardVideo, failure codes come straight from the SDK listeners.
            if (!isSdkInitialized()) {
                resultCallback?.onFail(-1, "sdk未初始化成功")
                return
            }
            // The three reward variants differ mainly in the slot id read from AdIdConfig. This
            // one uses rewardAdId, the same id showAdSequence passes to the bidding manager.
            val id = AdIdConfig.rewardAdId
            val adRequest = RewardAdRequest.Builder()
                .setUid(getUid())
                .build()
            // The dialog is shown before the request starts and stays up while the ad plays. Only
            // onFail and onAdClosed release it. It is null when the activity is unavailable, and
            // dismissLoadingDialog accepts null.
            var loadingDialog =
                showLoadingDialog(activity)
            JlRewardAdMgr.showAd(
                id,
                activity,
                adRequest,
                object :
                    BaseRewardListener(moduleType) {
                    // On failure the dialog is released first, then the SDK's code and message go
                    // to the caller unchanged.
                    override fun onFail(errorCode: Int, errorMsg: String) {
                        Log.d(TAG, "onFail() called with: errorCode = $errorCode, errorMsg = $errorMsg")
                        dismissLoadingDialog(loadingDialog)
                        resultCallback?.onFail(errorCode, errorMsg)
                    }

                    // super.onShow is kept so the base listener still sees the event before the
                    // caller is told.
                    override fun onShow(ad: RewardAd) {
                        super.onShow(ad)
                        Log.d(TAG, "onAdShow() called with: ad = $ad")
                        // The value passed on is ad.ecpm, the same string later passed to
                        // onSuccess.
                        resultCallback?.onAdShow(ad.ecpm)
                        // With the cache switch on, the same slot id is cached again right after
                        // this ad appears. With it off, nothing is re-cached on this path.
                        if (AppSwitchConfig.shouldSkipRewardSdkCache()) {
                            loadRewardVideo(activity, id)
                        }
                        Log.d(
                            TAG,
                            "onAdShow() video_text_tips_switch = ${AppConfigStore.config?.video_text_tips_switch}"
                        )
                        Log.d(TAG, "onAdShow() videoText = $videoText")
                        // The tip overlay appears only when the loaded config has
                        // video_text_tips_switch == 1 and videoText is non-empty. A null config
                        // makes the comparison false, so no tip is shown.
                        val appConfig = AppConfigStore.config
                        if (appConfig?.video_text_tips_switch == 1
                            && !TextUtils.isEmpty(videoText)
                        ) {
                            //文字提示
                            showRewardTips(videoText)
                        }
                    }

                    // Closing is the second point where the dialog is released. Nothing is
                    // reported to the caller here.
                    override fun onAdClosed() {
                        super.onAdClosed()
                        dismissLoadingDialog(loadingDialog)
                    }

                    // Success comes only from onAdComplete. A close without completion therefore
                    // gives the caller neither onSuccess nor onFail in this variant.
                    override fun onAdComplete(ad: RewardAd) {
                        resultCallback?.onSuccess(ad.ecpm)
                    }
                })
        }

        /**
         * 显示激励视频广告，未获得奖励时回调失败
         *
         * @param activity 上下文
         * @param moduleType 模块类型
         * @param resultCallback 结果回调
         */
        fun showStrictRewardVideo(
            activity: Activity,
            moduleType: String,
            resultCallback: ResultCallback?
        ) {
            if (!AppSwitchConfig.isRewardGoldAdOff()) {
                resultCallback?.onSuccess("0")
                return
            }
            if (!isSdkInitialized()) {
                resultCallback?.onFail(-1, "sdk未初始化成功")
                return
            }
            // Uses strictRewardAdId. Apart from this id and onAdSkipped, the flow matches
            // showRewardVideo without the text tip.
            val id = AdIdConfig.strictRewardAdId
            val adRequest = RewardAdRequest.Builder()
                .setUid(getUid())
                .build()
            var loadingDialog =
                showLoadingDialog(activity)
            JlRewardAdMgr.showAd(
                id,
                activity,
                adRequest,
                object :
                    BaseRewardListener(moduleType) {
                    override fun onFail(errorCode: Int, errorMsg: String) {
                        Log.d(TAG, "onFail() called with: errorCode = $errorCode, errorMsg = $errorMsg")
                        dismissLoadingDialog(loadingDialog)
                        resultCallback?.onFail(errorCode, errorMsg)
                    }

                    override fun onShow(ad: RewardAd) {
                        super.onShow(ad)
                        Log.d(TAG, "onAdShow() called with: ad = $ad")
                        resultCallback?.onAdShow(ad.ecpm)
                        if (AppSwitchConfig.shouldSkipRewardSdkCache()) {
                            loadRewardVideo(activity, id)
                        }
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        dismissLoadingDialog(loadingDialog)
                    }

                    override fun onAdComplete(ad: RewardAd) {
                        resultCallback?.onSuccess(ad.ecpm)
                    }

                    // A skip is reported as onFail(0, ""), so the caller sees a failure with code
                    // 0 and an empty message rather than silence. The dialog is not released here;
                    // onAdClosed releases it.
                    override fun onAdSkipped(ad: RewardAd) {
                        super.onAdSkipped(ad)
                        resultCallback?.onFail(0, "")
                    }
                })
        }

        /**
         * 显示激励视频广告
         *
         * @param activity 上下文
         * @param moduleType 模块类型
         * @param resultCallback 结果回调
         */
        fun showExtraRewardVideo(
            activity: Activity,
            moduleType: String,
            resultCallback: ResultCallback?
        ) {
            if (!AppSwitchConfig.isRewardGoldAdOff()) {
                resultCallback?.onSuccess("0")
                return
            }
            if (!isSdkInitialized()) {
                resultCallback?.onFail(-1, "sdk未初始化成功")
                return
            }
            // Uses extraRewardAdId. Otherwise the flow matches showRewardVideo without the
            // videoText tip, including caching this id again on show.
            val id = AdIdConfig.extraRewardAdId
            val adRequest = RewardAdRequest.Builder()
                .setUid(getUid())
                .build()
            var loadingDialog =
                showLoadingDialog(activity)
            JlRewardAdMgr.showAd(
                id,
                activity,
                adRequest,
                object :
                    BaseRewardListener(moduleType) {
                    override fun onFail(errorCode: Int, errorMsg: String) {
                        Log.d(TAG, "onFail() called with: errorCode = $errorCode, errorMsg = $errorMsg")
                        dismissLoadingDialog(loadingDialog)
                        resultCallback?.onFail(errorCode, errorMsg)
                    }

                    override fun onShow(ad: RewardAd) {
                        super.onShow(ad)
                        Log.d(TAG, "onAdShow() called with: ad = $ad")
                        resultCallback?.onAdShow(ad.ecpm)
                        if (AppSwitchConfig.shouldSkipRewardSdkCache()) {
                            loadRewardVideo(activity, id)
                        }
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        dismissLoadingDialog(loadingDialog)
                    }

                    override fun onAdComplete(ad: RewardAd) {
                        resultCallback?.onSuccess(ad.ecpm)
                    }
                })
        }

        /**
         * Reads the uid from UserContextHolder on every call. Each request built in this helper
         * stamps it, so the next request picks up any change.
         */
        fun getUid(): String {
            return UserContextHolder.getInstance().readUid()
        }

        /**
         * Preloads a reward slot without showing it. The reward show paths call it from onShow
         * with their own id. Before SDK initialisation it returns without doing anything.
         */
        fun loadRewardVideo(activity: Activity, msdkRewardVideoId: String) {
            if (!isSdkInitialized()) {
                return
            }
            val adRequest = RewardAdRequest.Builder()
                .setUid(getUid())
                .build()
            // The request handed to JlRewardAdMgr.cacheAd carries only the uid.
            JlRewardAdMgr.cacheAd(msdkRewardVideoId, 1, activity, adRequest)
        }

        /**
         * 预加载原生广告
         *
         * @param activity 上下文
         */
        fun loadNativeAd(activity: Activity) {
            // This only caches the native ad id through cacheNativeAd. Nothing is shown.
            val nativeAdId = AdIdConfig.nativeAdId
            cacheNativeAd(activity, nativeAdId)
        }

        /**
         * 显示广告流程概览
         *
         * @param context 上下文
         * @param moduleType 模块类型
         * @param resultCallback 结果回调
         */
        fun showAdSequence(
            context: Activity,
            moduleType: String,
            isDialogAnimator: Boolean,
            resultCallback: ResultCallback?
        ) {
            // Plays a reward and interstitial-full pair through the bidding manager, using
            // rewardAdId and sequenceInterFullAdId. There is no isRewardGoldAdOff gate on this
            // path; instead loadAndShowAd passes that switch into the request.
            if (!isSdkInitialized()) {
                resultCallback?.onFail(-1, "sdk未初始化成功")
                return
            }
            val rewardAdId = AdIdConfig.rewardAdId
            val interstitialfullAdId = AdIdConfig.sequenceInterFullAdId
            loadAndShowAd(
                context,
                rewardAdId,
                interstitialfullAdId,
                moduleType,
                isDialogAnimator,
                resultCallback
            )
        }

        /**
         * 加载并显示广告
         *
         * @param context 上下文
         * @param rewardAdId 奖励广告ID
         * @param interstitialfullAdId 插屏全屏广告ID
         * @param moduleType 模块类型
         * @param resultCallback 结果回调
         */
        private fun loadAndShowAd(
            context: Activity,
            rewardAdId: String,
            interstitialfullAdId: String,
            moduleType: String,
            isDialogAnimator: Boolean,
            resultCallback: ResultCallback?
        ) {
            if (!isSdkInitialized()) {
                resultCallback?.onFail(-1, "sdk未初始化成功")
                return
            }

            // Nullable var captured by the listener. The dialog is created later in onAdStart, and
            // the other callbacks read whatever the var holds when they run. If onFail comes
            // before onAdStart, the dismiss finds null and does nothing.
            var loadingDialog: LoadingDialog? = null
            // setMixAd is true only when both useMixAd() and isAdQbspEnabled() are true. For
            // example, useMixAd true with isAdQbspEnabled false sends false.
            val adRequest = FullScreenAdRequest.Builder()
                .setUid(getUid())
                .setRewardGoldAdOff(AppSwitchConfig.isRewardGoldAdOff())
                .setMixAd(AppSwitchConfig.useMixAd() && AppSwitchConfig.isAdQbspEnabled())
                .build()
            // The listener names unnamed.RewardAdListener in full because, inside AdHelper, the
            // bare name would resolve to the nested RewardAdListener interface.
            RIBiddingAdManager.showAd(
                rewardAdId,
                interstitialfullAdId,
                context,
                adRequest,
                object : unnamed.RewardAdListener(moduleType) {
                    // The dialog is released before the outcome is decided. Only the exact pair of
                    // code -100099 and that message text becomes onSuccess("0"). A matching code
                    // with different wording, or any other code, goes to the caller as a failure.
                    override fun onFail(code: Int, errorMsg: String) {
                        dismissLoadingDialog(loadingDialog)

                        // 广告位全部禁用时视为成功
                        if (code == -100099 && errorMsg == "广告位已全部禁用，请检查option配置是否正确") {
                            resultCallback?.onSuccess("0")
                        } else {
                            resultCallback?.onFail(code, errorMsg)
                        }
                    }

                    // The dialog is dropped as soon as an ad is received, before it shows. The
                    // reward methods, by contrast, keep theirs up until close.
                    override fun onAdReceived(ad: AdBase?) {
                        dismissLoadingDialog(loadingDialog)
                    }

                    // This listener reports success only here, with the ad's ecpm. A close that
                    // never reaches completion gives the caller no result from this listener.
                    override fun onAdComplete(ad: AdBase) {
                        resultCallback?.onSuccess(ad.ecpm)
                    }

                    override fun onAdShow(ad: AdBase) {
                        super.onAdShow(ad)
                        resultCallback?.onAdShow(ad.ecpm)
                        // With the cache switch on, the same reward and interstitial-full ids are
                        // cached again through loadInterstitialAd. That request carries only the
                        // uid, not the gold-ad and mix flags set above.
                        if (AppSwitchConfig.shouldSkipRewardSdkCache()) {
                            loadInterstitialAd(context, rewardAdId, interstitialfullAdId)
                        }
                    }

                    // The dialog appears only when the manager signals the start. If onAdStart
                    // never fires, no dialog is shown at all.
                    override fun onAdStart() {
                        loadingDialog = showLoadingDialog(context)
                    }
                }
            )
        }

        /**
         * 加载开屏广告
         *
         * @param context 上下文
         */
        fun loadSplash(context: Context) {
            // Splash preload that returns silently before SDK initialisation. Both splash show
            // paths call it after a splash is displayed.
            if (!isSdkInitialized()) {
                return
            }
            val id = AdIdConfig.splashAdId
            val adRequest = SplashAdRequest.Builder()
                .setUid(getUid())
                .build()
            JlSplashMgr.cacheAd(id, 1, context, adRequest)
        }

        /**
         * Null is a no-op. Any Throwable from release is swallowed, so an error while closing the
         * dialog never reaches the ad callback that called this.
         */
        private fun dismissLoadingDialog(loadingDialog: LoadingDialog?) {
            try {
                loadingDialog?.release()
            } catch (_: Throwable) {
            }
        }

        /**
         * Returns null instead of a dialog when isActivityAvailable() is false or the
         * LoadingDialog constructor throws. show() runs only on a dialog that was created, and
         * callers pass the result straight to dismissLoadingDialog.
         */
        private fun showLoadingDialog(activity: Activity): LoadingDialog? {
            if (!activity.isActivityAvailable()) {
                // 当 Activity 无效时不显示
                return null
            }
            val loadingDialog = runCatching {
                LoadingDialog(activity, "加载中,请稍候...", false, true)
            }.getOrNull()
            loadingDialog?.show()
            return loadingDialog
        }

        /**
         * 显示开屏广告
         *
         * @param activity 上下文
         * @param moduleType 模块类型
         * @param resultCallback 结果回调
         */
        fun showSplashAd(
            activity: Activity,
            moduleType: String,
            resultCallback: ResultCallback?,
        ) {
            if (!isSdkInitialized()) {
                resultCallback?.onFail(-1, "sdk未初始化成功")
                return
            }
            val id = AdIdConfig.splashAdId
            val adRequest = SplashAdRequest.Builder()
                .setUid(getUid())
                .build()

            // This path loads and shows through SplashAdLoader without a container.
            // showSplashAdInContainer uses JlSplashMgr with one. Both use splashAdId.
            SplashAdLoader.loadSplash(
                id,
                activity,
                adRequest,
                object : SplashAdReporter(moduleType) {
                    override fun onFail(code: Int, errorMsg: String) {
                        resultCallback?.onFail(code, errorMsg)
                    }

                    override fun onAdClick(ad: SplashPageAd) {
                        super.onAdClick(ad)
                    }

                    // Success is reported from onAdFinish here, while showSplashAdInContainer
                    // reports it from onAdClose. Neither splash path shows a loading dialog.
                    override fun onAdFinish(ad: SplashPageAd) {
                        resultCallback?.onSuccess(ad.ecpm)
                    }

                    // Once shown, one more splash ad is cached for the next launch.
                    override fun onAdShow(ad: SplashPageAd) {
                        super.onAdShow(ad)
                        resultCallback?.onAdShow(ad.ecpm)
                        loadSplash(activity)
                    }

                    override fun onAdClose(ad: SplashPageAd, closeType: Int) {
                        super.onAdClose(ad, closeType)
                    }
                })
        }

        /**
         * 在指定容器中显示开屏广告
         *
         * @param activity 上下文
         * @param moduleType 模块类型
         * @param container 广告容器
         * @param resultCallback 结果回调
         */
        fun showSplashAdInContainer(
            activity: Activity,
            moduleType: String,
            container: FrameLayout,
            resultCallback: ResultCallback?
        ) {
            if (!isSdkInitialized()) {
                resultCallback?.onFail(-1, "sdk未初始化成功")
                return
            }
            val id = AdIdConfig.splashAdId
            val adRequest = SplashAdRequest.Builder()
                .setUid(getUid())
                .build()

            // The splash is rendered into the caller's container.
            JlSplashMgr.showAd(
                id,
                activity,
                adRequest,
                container,
                object : SplashAdReportListener(moduleType) {
                    override fun onFail(code: Int, errorMsg: String) {
                        resultCallback?.onFail(code, errorMsg)
                    }

                    // Unlike the other show paths, the splash re-cache ignores
                    // shouldSkipRewardSdkCache: every displayed splash triggers loadSplash.
                    override fun onShow(ad: JlSplashAd) {
                        super.onShow(ad)
                        resultCallback?.onAdShow(ad.ecpm)
                        loadSplash(activity)
                    }

                    // Close is the success point in this variant, reached after super.onAdClose.
                    // The closeType value is not inspected.
                    override fun onAdClose(ad: JlSplashAd, closeType: Int) {
                        super.onAdClose(ad, closeType)
                        resultCallback?.onSuccess(ad.ecpm)
                    }
                })
        }

        /**
         * 显示应用程序的所有广告
         *
         * @param context 上下文
         * @param moduleType 模块类型
         * @param resultCallback 结果回调
         */
        fun showAllAds(
            context: Activity,
            moduleType: String,
            resultCallback: ResultCallback?,
        ) {
            // Combined flow through InterstitialMAHelper with three slots: splashAdId,
            // mixRewardAdId and mixInterFullAdId. Only the init check guards it; no switch gate is
            // applied.
            if (!isSdkInitialized()) {
                resultCallback?.onFail(-1, "sdk未初始化成功")
                return
            }
            val splashAd = AdIdConfig.splashAdId
            val rewardAd = AdIdConfig.mixRewardAdId
            val interstitialfullAd = AdIdConfig.mixInterFullAdId
            // Set later in onAdStart and captured by the listener, as in loadAndShowAd.
            var loadingDialog: LoadingDialog? = null
            val adRequest = InterstitialAdRequest.Builder()
                .setUid(getUid())
                .build()
            InterstitialMAHelper.showAll(
                splashAd,
                rewardAd,
                interstitialfullAd,
                adRequest,
                context,
                object : BaseInterstitialFullListener(moduleType) {
                    // The caller is told before the dialog is released, the reverse of the other
                    // failure handlers in this helper.
                    override fun onFail(code: Int, errorMsg: String) {
                        resultCallback?.onFail(code, errorMsg)
                        dismissLoadingDialog(loadingDialog)
                    }

                    // The dialog is dropped just before the ad appears.
                    override fun onBeforeAdShow(ad: AdBase?) {
                        Log.d(TAG, "onBeforeAdShow() called with: ad = $ad")
                        dismissLoadingDialog(loadingDialog)
                    }

                    // Completion is ignored because this flow reports success from onAdClose.
                    override fun onAdComplete(ad: AdBase) {
                    }

                    // With the cache switch on, preloadAds caches all three mixed slots again, not
                    // only the one just shown.
                    override fun onAdShow(ad: AdBase) {
                        super.onAdShow(ad)
                        resultCallback?.onAdShow(ad.ecpm)
                        if (AppSwitchConfig.shouldSkipRewardSdkCache()) {
                            preloadAds(context)
                        }
                    }

                    // isOut goes to super but does not choose the outcome. Every close gives
                    // onSuccess with the ad's ecpm.
                    override fun onAdClose(ad: AdBase, isOut: Boolean) {
                        super.onAdClose(ad, isOut)
                        resultCallback?.onSuccess(ad.ecpm)
                    }

                    override fun onAdStart() {
                        Log.d(TAG, "onAdLoading() called")
                        loadingDialog = showLoadingDialog(context)
                    }
                })
        }

        /**
         * Caches a native ad for [adId] (loadNativeAd and showNativeAdWithCallback pass the native ad
         * id); nothing is shown.
         */
        private fun cacheNativeAd(activity: Activity, adId: String) {
            // Returns silently before SDK initialisation. Otherwise it caches through
            // JlNativeAdMgr with a request carrying only the uid.
            if (!isSdkInitialized()) {
                return
            }
            val adRequest = NativeAdRequest.Builder()
                .setUid(getUid())
                .build()
            JlNativeAdMgr.cacheAd(activity, adId, adRequest)
        }

        /**
         * Loads a small feed ad straight into adContainer and forwards each event to
         * NativeAdListener. This path has no init check, no switch gate and no re-cache.
         */
        fun showNativeAd(
            context: Activity,
            adContainer: FrameLayout,
            moduleType: String,
            adListener: NativeAdListener?
        ) {
            val nativeAdId = AdIdConfig.nativeAdId
            val adRequest = NativeAdRequest.Builder()
                .setUid(getUid())
                .build()
            JlNativeAdMgr.loadSmallFeedAd(
                context,
                nativeAdId,
                adContainer,
                adRequest,
                object : BaseNativeListener(moduleType) {
                    override fun onFail(code: Int, msg: String) {
                        adListener?.onFail(code, msg)
                    }

                    override fun onAdLoaded(ad: BannerAdPresenter) {
                        super.onAdLoaded(ad)
                        adListener?.onAdLoaded(ad)
                    }

                    override fun onAdClosed() {
                        adListener?.onAdClosed()
                    }

                    override fun onAdShowed(ad: BannerAdPresenter) {
                        super.onAdShowed(ad)
                        adListener?.onAdShowed(ad)
                    }

                })
        }

        /**
         * Shows the native slot through JlNativeAdMgr.show and forwards events to the nested
         * RewardAdListener, its only use in this file. Like showNativeAd, it has no init check of
         * its own.
         */
        fun showNativeAdWithCallback(
            context: Activity,
            adContainer: FrameLayout,
            moduleType: String,
            adListener: RewardAdListener?
        ) {
            val nativeAdId = AdIdConfig.nativeAdId
            val adRequest = NativeAdRequest.Builder()
                .setUid(getUid())
                .build()
            JlNativeAdMgr.show(
                context,
                nativeAdId,
                adContainer,
                adRequest,
                object : BaseNativeShowListener(moduleType) {
                    override fun onFail(code: Int, msg: String) {
                        adListener?.onFail(code, msg)
                    }

                    // Here the slot is cached again on load rather than on show, and only with the
                    // cache switch on. cacheNativeAd repeats the init check itself.
                    override fun onAdLoaded(ad: NativeAdPresenter) {
                        super.onAdLoaded(ad)
                        adListener?.onAdLoaded(ad)
                        if (AppSwitchConfig.shouldSkipRewardSdkCache()) {
                            cacheNativeAd(context, nativeAdId)
                        }
                    }

                    override fun onAdClosed() {
                        adListener?.onAdClosed()
                    }

                    override fun onAdShowed(ad: NativeAdPresenter) {
                        super.onAdShowed(ad)
                        adListener?.onAdShowed(ad)
                    }

                })
        }

        /**
         * Caches one interstitial-full slot. preloadDefaultInterstitial calls it, and so does
         * showInterstitialFull after a show.
         */
        private fun loadInterstitialFull(context: Activity, id: String) {
            if (!isSdkInitialized()) {
                return
            }
            val adRequest = AdRequest.Builder()
                .setUid(getUid())
                .build()
            JlInterstitialFullMgr.cacheAd(
                id,
                1,
                context,
                adRequest
            )
        }

        /**
         * 预加载激励与插屏全屏广告
         *
         * @param activity 上下文
         * @param rewardAdId 奖励广告ID
         * @param interFullAdId 插屏全屏广告ID
         */
        private fun loadInterstitialAd(activity: Activity, rewardAdId: String, interFullAdId: String) {
            // Caches the reward and interstitial-full ids as one pair through RIBiddingAdManager.
            // This is the same pair loadAndShowAd shows.
            if (!isSdkInitialized()) {
                return
            }
            val adRequest = FullScreenAdRequest.Builder()
                .setUid(getUid())
                .build()
            RIBiddingAdManager.cacheAd(rewardAdId, interFullAdId, activity, adRequest)
        }

        /**
         * 显示插屏广告
         *
         * @param context 上下文
         * @param moduleType 模块类型
         * @param resultCallback 结果回调
         */
        fun showInterstitialFullAd(
            context: Activity,
            moduleType: String,
            resultCallback: ResultCallback?
        ) {
            // Public entry that fixes the slot to interstitialfullAdId, the same id
            // preloadDefaultInterstitial caches.
            val id = AdIdConfig.interstitialfullAdId
            showInterstitialFull(context, id, moduleType, resultCallback)
        }

        /**
         * 显示插屏广告
         *
         * @param context 上下文
         * @param id 广告ID
         * @param moduleType 模块类型
         * @param resultCallback 结果回调
         */
        private fun showInterstitialFull(
            context: Activity,
            id: String,
            moduleType: String,
            resultCallback: ResultCallback?
        ) {
            // This path uses a different switch from the reward methods. When isAdCqpEnabled() is
            // false, the caller gets onSuccess("0") without any ad.
            if (!AppSwitchConfig.isAdCqpEnabled()) {
                resultCallback?.onSuccess("0")
                return
            }

            if (!isSdkInitialized()) {
                resultCallback?.onFail(-1, "sdk未初始化成功")
                return
            }
            val adRequest = AdRequest.Builder()
                .setUid(getUid())
                .build()
            // The dialog follows the reward pattern: it is shown up front and released on onFail
            // or onAdClosed.
            var loadingDialog =
                showLoadingDialog(context)
            JlInterstitialFullMgr.showAd(
                id,
                context,
                adRequest,
                object :
                    BaseInterstitialCallback(moduleType) {
                    override fun onFail(errorCode: Int, errorMsg: String) {
                        Log.d(TAG, "onFail() called with: errorCode = $errorCode, errorMsg = $errorMsg")
                        dismissLoadingDialog(loadingDialog)
                        resultCallback?.onFail(errorCode, errorMsg)
                    }

                    override fun onShow(ad: InterstitialFullAd) {
                        super.onShow(ad)
                        Log.d(TAG, "onAdShow() called with: ad = $ad")
                        resultCallback?.onAdShow(ad.ecpm)
                        // With the cache switch on, the id just shown is cached again through
                        // loadInterstitialFull.
                        if (AppSwitchConfig.shouldSkipRewardSdkCache()) {
                            loadInterstitialFull(context, id)
                        }
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        dismissLoadingDialog(loadingDialog)
                    }

                    // Success comes only on completion. A close without onAdComplete reports
                    // nothing to the caller.
                    override fun onAdComplete(ad: InterstitialFullAd) {
                        resultCallback?.onSuccess(ad.ecpm)
                    }
                })
        }


        /**
         * 预加载默认的插屏广告
         *
         * @param context 上下文
         */
        fun preloadDefaultInterstitial(context: Activity) {
            val id = AdIdConfig.interstitialfullAdId
            loadInterstitialFull(context, id)
        }


        /**
         * 预加载广告
         *
         */
        fun preloadAds(context: Context) {
            // Preloads the three mixed slots that showAllAds uses. showAllAds also calls it from
            // onAdShow when the cache switch is on.
            if (!isSdkInitialized()) {
                return
            }
            val splashAd = AdIdConfig.splashAdId
            val rewardAd = AdIdConfig.mixRewardAdId
            val interstitialfullAd = AdIdConfig.mixInterFullAdId
            val adRequest = InterstitialAdRequest.Builder()
                .setUid(getUid())
                .build()
            InterstitialMAHelper.preload(
                splashAd,
                rewardAd,
                interstitialfullAd,
                context,
                adRequest
            )
        }

        /**
         * 检查SDK是否已初始化成功
         * SDK 未初始化成功前不接入
         *
         * @return 如果SDK已初始化成功则返回true，否则返回false
         */
        private fun isSdkInitialized(): Boolean {
            // Every ad path here except showNativeAd and showNativeAdWithCallback checks this
            // first. The result is read from TTAdSdk on each call, never stored.
            return TTAdSdk.isInitSuccess()
        }

        /**
         * 显示视频文本提示
         *
         */
        private fun showRewardTips(text: String) {
            // The tip goes over whichever activity ActivityTracker reports on top, which need not
            // be the one passed to showRewardVideo. The !! throws if no activity is tracked, and
            // the cast requires the content view to be a FrameLayout.
            val activity = ActivityTracker.getInstance().topActivity!!
            val contentView = activity.findViewById<View>(android.R.id.content) as FrameLayout
            // fixInflater runs before the factory is set. The try around setting the factory
            // swallows the IllegalStateException that LayoutInflater throws when a factory is
            // already set.
            fixInflater(activity.layoutInflater)
            try {
                activity.layoutInflater.factory = LayoutFactory()
            } catch (_: Exception) {
            }
            val binding = RewardVideoTipsViewBinding.inflate(activity.layoutInflater)
            // The text is parsed as HTML, so markup in videoText styles the tip.
            binding.tipTv.text = if (!TextUtils.isEmpty(text)) {
                Html.fromHtml(text)
            } else {
                "素材正在合成中，\n请勿关闭"
            }

            // The tip is sized to wrap its content and centred in the content view. It is added
            // last, so it sits above the existing children.
            val flp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            flp.gravity = Gravity.CENTER
            binding.rootLay.layoutParams = flp
            contentView.addView(binding.root)
            binding.rootLay.visibility = View.VISIBLE

            // The fade runs 5 passes of 3000 ms (1 pass plus repeatCount 4) in REVERSE mode: out,
            // in, out, in, out. The tip therefore ends transparent after about 15 seconds. An
            // exception during setup leaves the tip visible, with nothing to remove it.
            try {
                //提示语设置成渐隐的效果
                val alphaAnimation = AlphaAnimation(1f, 0f)
                //设置时长
                alphaAnimation.duration = 3000L
                //设置重复次数
                alphaAnimation.repeatCount = 4
                //设置重复模式，这里是反向重复
                alphaAnimation.repeatMode = Animation.REVERSE
                //设置动画监听
                alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    /**
                     * 动画结束
                     * @param animation 动画
                     */
                    override fun onAnimationEnd(animation: Animation) {
                        // Hides and removes the inflated root so that repeated tips do not pile up
                        // in the content view. Errors are only printed.
                        try {
                            //动画结束后把提示视图设置为GONE
                            binding.rootLay.visibility = View.GONE
                            contentView.removeView(binding.root)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    /**
                     * 动画重复
                     * @param animation 动画
                     */
                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
                //提示框添加渐变效果
                binding.rootLay.startAnimation(alphaAnimation)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
