package unnamed

import androidx.annotation.CallSuper
import com.garrilix.common.ad.report.AdCallbackReport
import com.garrilix.common.ad.report.AdEvent
import com.garrilix.wrapper.ad.constans.AdType
import com.garrilix.wrapper.ad.interstitialfull.JlInterstitialFullMgr

abstract class BaseInterstitialCallback(
    val sceneStr: String
) : JlInterstitialFullMgr.Callback2 {
    private var adType : AdType = AdType.INTERFULL
    /**
     * One callback instance reports at most one click, however many times onClick fires.
     */
    private var clicked = false

    override fun onLoaded() {}

    /**
     * Overrides must call super, or the show event is not reported.
     */
    @CallSuper
    override fun onShow(ad: InterstitialFullAd) {
        AdCallbackReport.instance.reportAd(ad,adType, AdEvent.SHOW,sceneStr)
    }

    @CallSuper
    override fun onClick(ad: InterstitialFullAd) {
        if (!clicked) {
            clicked = true
            AdCallbackReport.instance.reportAd(ad,adType,AdEvent.CLICK,sceneStr)
        }
    }

    @CallSuper
    override fun onClose(ad: InterstitialFullAd) {
        AdCallbackReport.instance.reportAd(ad,adType,AdEvent.FINISH,sceneStr)
    }
}
