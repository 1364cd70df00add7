package unnamed

import androidx.annotation.CallSuper
import com.garrilix.common.ad.report.AdCallbackReport
import com.garrilix.common.ad.report.AdEvent
import com.garrilix.wrapper.ad.constans.AdType

/**
 * Reports a small feed ad's show and first click; on show the caller hears onAdLoaded, then
 * onAdShowed; a close becomes onAdClosed().
 */
abstract class BaseNativeListener(private val sceneStr: String) : BannerAdPresenter.BannerAdListener {
    private var clicked = false

    override fun onAdShow(ad: BannerAdPresenter) {
        onAdLoaded(ad)
        onAdShowed(ad)
    }

    override fun onAdClick(ad: BannerAdPresenter) {
        if (!clicked) {
            clicked = true
            AdCallbackReport.reportAd(ad, AdType.FEED, AdEvent.CLICK, sceneStr)
        }
    }

    override fun onClose() {
        onAdClosed()
    }

    open fun onAdLoaded(ad: BannerAdPresenter) {}

    @CallSuper
    open fun onAdShowed(ad: BannerAdPresenter) {
        AdCallbackReport.reportAd(ad, AdType.FEED, AdEvent.SHOW, sceneStr)
    }

    open fun onAdClosed() {}
}
