/*
 * Base splash-ad listener that reports click, show and close callbacks under the splash ad type,
 * each tagged with the scene string given at construction. Subclasses that override the annotated
 * callbacks must call super, or the report for that event is not sent.
 */
package unnamed

import androidx.annotation.CallSuper
import com.garrilix.common.ad.report.AdCallbackReport
import com.garrilix.common.ad.report.AdEvent
import com.garrilix.wrapper.ad.bidding.splashPage.SplashPageAd
import com.garrilix.wrapper.ad.constans.AdType

abstract class SplashAdReporter(val sceneStr: String) : SplashAdLoader.SplashAdListener {
    // The click event is reported only once per instance
    private var clicked = false

    @CallSuper
    override fun onAdClick(ad: SplashPageAd) {
        // Later clicks on the same reporter send nothing.
        if (!clicked) {
            clicked = true
            AdCallbackReport.reportAd(ad, AdType.SPLASH, AdEvent.CLICK, sceneStr)
        }
    }

    /**
     * Start is not reported.
     */
    override fun onAdStart() {
    }

    @CallSuper
    override fun onAdShow(ad: SplashPageAd) {
        AdCallbackReport.reportAd(ad, AdType.SPLASH, AdEvent.SHOW, sceneStr)
    }

    @CallSuper
    override fun onAdClose(ad: SplashPageAd, closeType: Int) {
        AdCallbackReport.reportAd(ad, AdType.SPLASH, AdEvent.FINISH, sceneStr)
    }
}
