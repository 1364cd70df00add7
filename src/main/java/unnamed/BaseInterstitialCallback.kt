/*
 * Reports interstitial show, click and close events with the scene string, and forwards close and
 * success to overridable hooks. Subclasses that override the @CallSuper methods must call super to
 * keep the reporting.
 */
package unnamed

import androidx.annotation.CallSuper
import com.garrilix.common.ad.report.AdCallbackReport
import com.garrilix.common.ad.report.AdEvent
import com.garrilix.wrapper.ad.constans.AdType
import com.garrilix.wrapper.ad.interstitialfull.JlInterstitialFullMgr

abstract class BaseInterstitialCallback(
    val sceneStr: String
) : JlInterstitialFullMgr.Callback {
    private var adType : AdType = AdType.INTERFULL
    /**
     * Set on the first click, so each instance reports at most one CLICK event. It is never reset.
     */
    private var clicked = false

    override fun onLoaded() {}

    @CallSuper
    override fun onShow(ad: InterstitialFullAd) {
        AdCallbackReport.reportAd(ad,adType, AdEvent.SHOW,sceneStr)
    }

    @CallSuper
    override fun onClick(ad: InterstitialFullAd) {
        if (!clicked) {
            clicked = true
            AdCallbackReport.reportAd(ad,adType,AdEvent.CLICK,sceneStr)
        }
    }

    @CallSuper
    override fun onClose(ad: InterstitialFullAd) {
        AdCallbackReport.reportAd(ad,adType,AdEvent.FINISH,sceneStr)
        // FINISH is reported before the subclass hook runs.
        onAdClosed()
    }

    override fun onSuccess(ad: InterstitialFullAd) {
        onAdComplete(ad)
    }

    open fun onAdClosed() {}

    open fun onAdComplete(ad: InterstitialFullAd) {}
}
