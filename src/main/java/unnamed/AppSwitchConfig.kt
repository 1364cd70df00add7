/*
 * Answers feature-flag questions from two sources: the remote config in AppConfigStore.appConfig,
 * and two local flags kept through SpHelper. Most ad flags also require isAdEnabled(), so turning
 * off ad_switch turns them off as well. A missing config (null) gives each getter its own default.
 * For example, isAdEnabled becomes false, useMixAd becomes true and isToolEnabled becomes true.
 */
package unnamed

class AppSwitchConfig {

    companion object {

        private const val KEY_IS_AGREE_PRIVACY = "KEY_IS_AGREE_PRIVACY"

        private const val KEY_TO_MAIN_ACTIVITY = "KEY_TO_MAIN_ACTIVITY"

        fun isAdEnabled(): Boolean {
            return AppConfigStore.appConfig?.ad_switch == 1
        }

        fun isAdCqpEnabled(): Boolean {
            return isAdEnabled() && AppConfigStore.appConfig?.ad_cqp_switch == 1
        }

        fun isAdQbspEnabled(): Boolean {
            return isAdEnabled() && AppConfigStore.appConfig?.ad_qbsp_switch == 1
        }

        fun isAdXxlEnabled(): Boolean {
            // Unlike the other ad getters, this one does not check isAdEnabled(), so it can be
            // true while ad_switch is off.
            return AppConfigStore.appConfig?.ad_xxl_switch == 1
        }

        fun isToMainActivity(): Boolean {
            return SpHelper.get(KEY_TO_MAIN_ACTIVITY, true)
        }

        fun setToMainActivity(isToMainActivity: Boolean) {
            SpHelper.put(KEY_TO_MAIN_ACTIVITY, isToMainActivity)
        }

        fun shouldSkipRewardSdkCache(): Boolean {
            // The result is true when the config or the flag is null or false; only an explicit
            // true returns false.
            return AppConfigStore.appConfig?.useRewardSdkCache != true
        }

        fun useMixAd(): Boolean {
            // A null config or a null use_mix_ad both give true.
            return AppConfigStore.appConfig?.use_mix_ad?:true
        }

        fun isStoreKpEnabled(): Boolean {
            return isAdEnabled() && AppConfigStore.appConfig?.store_kp_switch == true
        }

        fun isXxlKpEnabled(): Boolean {
            return isAdEnabled() && AppConfigStore.appConfig?.xxl_kp_switch == true
        }

        fun isRewardGoldAdOff(): Boolean {
            // Only an explicit 0 counts as off, so a null config or a null switch returns false.
            return isAdEnabled() && AppConfigStore.appConfig?.reward_gold_ad_switch == 0
        }

        /**
         * 是否开启工具模块
         */
        fun isToolEnabled(): Boolean {
            // The check is != 0, so a null config or a null tool_switch still returns true.
            return AppConfigStore.appConfig?.tool_switch != 0
        }

        fun isAgreePrivacy(): Boolean {
            return SpHelper.get(KEY_IS_AGREE_PRIVACY, false)
        }

        fun setIsAgreePrivacy(isAgreePrivacy: Boolean) {
            SpHelper.put(KEY_IS_AGREE_PRIVACY, isAgreePrivacy)
        }
    }
}
