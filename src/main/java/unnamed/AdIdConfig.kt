package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The ad slot ids of the app, as the ad-id config from the server last gave them. They are kept in the app's
 * settings ([SpHelper]), so a new start inits the SDK and loads its ads with them before the new answer arrives.
 */
object AdIdConfig {
    @JvmStatic var ttAppId by Kept
    @JvmStatic var splashAdId by Kept
    @JvmStatic var rewardAdId by Kept
    @JvmStatic var strictRewardAdId by Kept
    @JvmStatic var extraRewardAdId by Kept
    @JvmStatic var nativeAdId by Kept
    @JvmStatic var interstitialfullAdId by Kept
    @JvmStatic var sequenceInterFullAdId by Kept
    @JvmStatic var mixRewardAdId by Kept
    @JvmStatic var mixInterFullAdId by Kept
    @JvmStatic var ddSplashId by Kept

    /** Each id under its own name in the settings, empty until the backend first answers. */
    private object Kept : ReadWriteProperty<Any?, String> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = SpHelper.getString("ad_id_" + property.name)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) =
            SpHelper.putString("ad_id_" + property.name, value)
    }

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
