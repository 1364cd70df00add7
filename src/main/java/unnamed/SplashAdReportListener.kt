/*
 * Reports a splash ad's show, close and click events through AdCallbackReport, tagging each report
 * with sceneStr. Subclasses inherit onAdStart, which does nothing. The other callbacks are
 * @CallSuper, so overrides must call super or the reports are lost.
 */
package unnamed

import android.util.Log

import androidx.annotation.CallSuper

import com.garrilix.common.ad.report.AdCallbackReport
import com.garrilix.common.ad.report.AdEvent
import com.garrilix.wrapper.ad.constans.AdType
import com.garrilix.wrapper.ad.splash.JlSplashMgr

abstract class SplashAdReportListener(val sceneStr: String) : JlSplashMgr.SplashAdCallback {
    /**
     * One instance tracks a single click state, so reuse it for only one ad.
     */
    private var clicked: Boolean = false

    @CallSuper
    override fun onShow(ad: JlSplashAd) {
        Log.e("hhhahaha", "展示了---");
        AdCallbackReport.reportAd(ad, AdType.SPLASH, AdEvent.SHOW, sceneStr)
    }

    @CallSuper
    override fun onAdClose(ad: JlSplashAd, type: Int) {
        AdCallbackReport.reportAd(ad, AdType.SPLASH, AdEvent.FINISH, sceneStr)
    }

    @CallSuper
    override fun onAdClick(ad: JlSplashAd) {
        // Only the first click per listener is reported, so repeated taps send no further CLICK
        // events.
        if (!this.clicked) {
            this.clicked = true
            AdCallbackReport.reportAd(ad, AdType.SPLASH, AdEvent.CLICK, sceneStr)
        }
    }

    override fun onAdStart() {
    }
}
