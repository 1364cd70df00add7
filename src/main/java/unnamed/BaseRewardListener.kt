package unnamed

import androidx.annotation.CallSuper
import com.garrilix.common.ad.report.AdCallbackReport
import com.garrilix.common.ad.report.AdEvent
import com.garrilix.wrapper.ad.constans.AdType
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr

/**
 * Reports a reward video's show, first click and finish for the scene, and hands the caller
 * onAdClosed() on every close and onAdComplete only when the reward arrived.
 */
abstract class BaseRewardListener(private val sceneStr: String) : JlRewardAdMgr.RewardAdCallback {
    private var clicked = false

    override fun onLoaded() {}

    @CallSuper
    override fun onShow(ad: RewardAd) {
        AdCallbackReport.reportAd(ad, AdType.REWARD, AdEvent.SHOW, sceneStr)
    }

    override fun onAdClick(ad: RewardAd) {
        if (!clicked) {
            clicked = true
            AdCallbackReport.reportAd(ad, AdType.REWARD, AdEvent.CLICK, sceneStr)
        }
    }

    override fun onAdClosed(ad: RewardAd) {
        onAdClosed()
    }

    override fun onReward(ad: RewardAd, bool: Boolean) {
        if (bool) {
            AdCallbackReport.reportAd(ad, AdType.REWARD, AdEvent.FINISH, sceneStr)
            onAdComplete(ad)
        }
    }

    @CallSuper
    override fun onAdSkipped(ad: RewardAd) {
    }

    open fun onAdClosed() {}

    abstract fun onAdComplete(ad: RewardAd)
}
