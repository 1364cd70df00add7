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
}
