package unnamed

import androidx.annotation.CallSuper
import com.garrilix.common.ad.report.AdCallbackReport
import com.garrilix.common.ad.report.AdEvent
import com.garrilix.wrapper.ad.constans.AdType
import com.garrilix.wrapper.ad.native_.JlNativeAdMgr

/**
 * Reports a cached native (banner) ad's show and first click; on show the caller hears
 * onAdLoaded, then onAdShowed; a close becomes onAdClosed().
 */
abstract class BaseNativeShowListener(private val sceneStr: String) : JlNativeAdMgr.ShowListener {
    private var clicked = false

    override fun onAdShow(adBase: NativeAdPresenter) {
        onAdLoaded(adBase)
        onAdShowed(adBase)
    }

    override fun onAdClick(adBase: NativeAdPresenter) {
        if (!clicked) {
            clicked = true
            AdCallbackReport.reportAd(adBase, AdType.FEED, AdEvent.CLICK, sceneStr)
        }
    }

    override fun onClose() {
        onAdClosed()
    }

    open fun onAdLoaded(ad: NativeAdPresenter) {}

    @CallSuper
    open fun onAdShowed(ad: NativeAdPresenter) {
        AdCallbackReport.reportAd(ad, AdType.FEED, AdEvent.SHOW, sceneStr)
    }

    open fun onAdClosed() {}
}
