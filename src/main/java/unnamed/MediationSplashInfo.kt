/*
 * Passes the four optional fallback position ids straight to the MediationSplashRequestInfo
 * constructor.
 */
package unnamed

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

class MediationSplashInfo(
    gdtPosId: String?, ksPosId: String?,
    baiduPosId: String?, mintegralPosId: String?
) :
    MediationSplashRequestInfo(gdtPosId, ksPosId, baiduPosId, mintegralPosId)
