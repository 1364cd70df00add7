package unnamed

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.exception.JlAdException

/**
 * Base for loaded ads. The ecpm, requestId, sdkName, customSdkName and slotId getters all read
 * getEcpmInfo(), so each is null whenever it returns null.
 */
abstract class AdBase {

    private var loadTime: Long = 0

    var listener: AdListener? = null

    var state = 0

    interface AdListener {
        fun onAdLoaded()

        fun onAdError(error: JlAdException)
    }

    abstract fun getBidEcpmInfo(): MediationAdEcpmInfo?

    abstract fun getEcpmInfo(): MediationAdEcpmInfo?

    open fun getLoadTime(): Long {
        return loadTime
    }

    open fun setLoadTime(loadTime: Long) {
        this.loadTime = loadTime
    }

    val ecpm: String?
        get() = getEcpmInfo()?.ecpm

    /**
     * Unlike ecpm, this reads the bid info, so it can differ from ecpm or be null on its own.
     */
    val bidEcpm: String?
        get() = getBidEcpmInfo()?.ecpm

    val requestId: String?
        get() = getEcpmInfo()?.requestId

    val sdkName: String?
        get() = getEcpmInfo()?.sdkName

    val customSdkName: String?
        get() = getEcpmInfo()?.customSdkName

    val slotId: String?
        get() = getEcpmInfo()?.slotId
}
