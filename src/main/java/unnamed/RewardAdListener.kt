/*
 * Base reward-video callback that reports show, click and finished-close events through
 * AdCallbackReport, each tagged with the scene string. Subclasses overriding these methods must
 * call super to keep the reports.
 */
package unnamed

import androidx.annotation.CallSuper
import com.garrilix.common.ad.report.AdCallbackReport
import com.garrilix.common.ad.report.AdEvent
import com.garrilix.wrapper.ad.bidding.ri.RIBiddingAd
import com.garrilix.wrapper.ad.constans.AdType

/**
 * 激励视频广告回调默认实现
 */
abstract class RewardAdListener(private val sceneStr: String) :
  RIBiddingAdManager.RIBiddingCallback {

  /**
   * Set by the first click, so each listener instance reports at most one CLICK.
   */
  private var rewarded: Boolean = false
  private val rewardVideoLabel = "激励视频"

  override fun onCancel() {}

  private fun buildTag(type: AdType): String {
    return StringBuffer().apply {
      // Non-REWARD types get the label and a dash before the scene: scene "home" gives
      // "激励视频-home", while REWARD gives just "home".
      if (type != AdType.REWARD) {
        append(rewardVideoLabel)
        append("-")
      }
      append(sceneStr)
    }.toString()
  }

  @CallSuper
  override fun onAdClicked(ad: AdBase) {
    if (!rewarded) {
      rewarded = true
      // The cast throws unless ad is an RIBiddingAd; a null adType falls back to REWARD.
      val type = (ad as RIBiddingAd).adType ?: AdType.REWARD
      AdCallbackReport
        .reportAd(ad, type, AdEvent.CLICK, buildTag(type))
    }
  }

  @CallSuper
  override fun onAdShow(ad: AdBase) {
    val type = (ad as RIBiddingAd).adType ?: AdType.REWARD
    AdCallbackReport
      .reportAd(ad, type, AdEvent.SHOW, buildTag(type))
  }

  @CallSuper
  override fun onAdClose(ad: AdBase, isFinish: Boolean) {
    if (isFinish) {
      val type = (ad as RIBiddingAd).adType ?: AdType.REWARD
      AdCallbackReport
        .reportAd(ad, type, AdEvent.FINISH, buildTag(type))
    }
  }
}
