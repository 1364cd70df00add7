package unnamed

/**
 * The ad slot ids of the app, as the ad-id config from the server gives them.
 */
object AdIdConfig {
    @JvmStatic var ttAppId = ""
    @JvmStatic var splashAdId = ""
    @JvmStatic var rewardAdId = ""
    @JvmStatic var strictRewardAdId = ""
    @JvmStatic var extraRewardAdId = ""
    @JvmStatic var nativeAdId = ""
    @JvmStatic var interstitialfullAdId = ""
    @JvmStatic var sequenceInterFullAdId = ""
    @JvmStatic var mixRewardAdId = ""
    @JvmStatic var mixInterFullAdId = ""
    @JvmStatic var ddSplashId = ""

    /** Keeps the ids of the ad-id config the backend answered (SplashViewModel.requestAdIdConfig). */
    @JvmStatic
    fun save(bean: AdIdBean) {
        ttAppId = bean.ttAppId
        splashAdId = bean.splashAdId
        rewardAdId = bean.rewardAdId
        strictRewardAdId = bean.strictRewardAdId
        extraRewardAdId = bean.extraRewardAdId
        nativeAdId = bean.nativeAdId
        interstitialfullAdId = bean.interstitialfullAdId
        sequenceInterFullAdId = bean.sequenceInterFullAdId
        mixRewardAdId = bean.mixRewardAdId
        mixInterFullAdId = bean.mixInterFullAdId
        ddSplashId = bean.ddSplashId
    }
}
