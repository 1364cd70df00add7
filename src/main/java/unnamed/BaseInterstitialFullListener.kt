/*
 * Reports SHOW, the first CLICK and FINISH (on close) to AdCallbackReport with the scene string;
 * subclasses overriding onAdShow or onAdClose must call super to keep those reports, and must
 * supply onFail.
 */
package unnamed

import androidx.annotation.CallSuper
import com.garrilix.common.ad.report.AdCallbackReport
import com.garrilix.common.ad.report.AdEvent
import com.garrilix.wrapper.ad.bidding.sri.SRIBiddingAd
import com.garrilix.wrapper.ad.constans.AdType

/**
 * Reports the winner of the splash-vs-reward-vs-interstitial bidding (show, first click, finish)
 * under the type that won.
 */
abstract class BaseInterstitialFullListener(private val sceneStr: String) {
    /**
     * Set on the first click and never reset, so a listener instance reports at most one CLICK.
     */
    private var clicked = false

    /**
     * An SRIBiddingAd reports its own adType; any other ad reports as INTERFULL.
     */
    private fun typeOf(ad: AdBase) = (ad as? SRIBiddingAd)?.adType ?: AdType.INTERFULL

    abstract fun onFail(code: Int, errorMsg: String)

    open fun onAdStart() {}

    open fun onBeforeAdShow(ad: AdBase?) {}

    @CallSuper
    open fun onAdShow(ad: AdBase) {
        AdCallbackReport.reportAd(ad, typeOf(ad), AdEvent.SHOW, sceneStr)
    }

    open fun onAdClick(ad: AdBase) {
        if (!clicked) {
            clicked = true
            AdCallbackReport.reportAd(ad, typeOf(ad), AdEvent.CLICK, sceneStr)
        }
    }

    @CallSuper
    open fun onAdClose(ad: AdBase, isOut: Boolean) {
        AdCallbackReport.reportAd(ad, typeOf(ad), AdEvent.FINISH, sceneStr)
    }

    open fun onAdComplete(ad: AdBase) {}
}
