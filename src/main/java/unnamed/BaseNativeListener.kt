package unnamed

import androidx.annotation.CallSuper
import com.garrilix.common.ad.report.AdCallbackReport
import com.garrilix.common.ad.report.AdEvent
import com.garrilix.wrapper.ad.constans.AdType

/**
 * Reports a small feed ad's show and first click; on show the caller hears onAdLoaded, then
 * onAdShowed; a close becomes onAdClosed().
 */
abstract class BaseNativeListener(private val sceneStr: String) : BannerNativeAd2.BannerAdListener {
    private var clicked = false

    override fun onAdShow(ad: BannerNativeAd2) {
        onAdLoaded(ad)
        onAdShowed(ad)
    }

    override fun onAdClick(ad: BannerNativeAd2) {
        if (!clicked) {
            clicked = true
            AdCallbackReport.reportAd(ad, AdType.FEED, AdEvent.CLICK, sceneStr)
        }
    }

    override fun onClose() {
        onAdClosed()
    }

    open fun onAdLoaded(ad: BannerNativeAd2) {}

    @CallSuper
    open fun onAdShowed(ad: BannerNativeAd2) {
        AdCallbackReport.reportAd(ad, AdType.FEED, AdEvent.SHOW, sceneStr)
    }

    open fun onAdClosed() {}
}
