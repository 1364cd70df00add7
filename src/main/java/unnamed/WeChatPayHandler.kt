/*
 * Starts a WeChat payment. pay reads seven string fields from the params map. sendPayRequest then
 * creates the IWXAPI on first use and fails early when the WeChat app is missing; otherwise it
 * sends a PayReq. The callback stays stored under its prepayId until removeCallback takes it out,
 * so a later result can reach the right caller.
 */
package unnamed

import android.app.Activity
import com.garrilix.lib_pay.enums.PayType
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

//微信支付
class WeChatPayHandler : PayProvider {
    var api: IWXAPI? = null
    /**
     * Maps each prepayId to the callback still waiting for that payment's result.
     */
    private val pendingCallbacks = mutableMapOf<String, PayProvider.PayCallback>()

    val payType = PayType.WEIXIN

    override fun pay(activity: Activity, payParams: Map<String, Any>, callback: PayProvider.PayCallback) {
        // Each key must be present and hold a String, or the cast throws before any request is
        // built.
        val appId = payParams["appId"] as String
        val partnerId = payParams["partnerId"] as String
        val prepayId = payParams["prepayId"] as String
        val packageValue = payParams["packageValue"] as String
        val nonceStr = payParams["nonceStr"] as String
        val timeStamp = payParams["timeStamp"] as String
        val sign = payParams["sign"] as String

        sendPayRequest(appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, callback)
    }

    fun sendPayRequest(appId: String, partnerId: String, prepayId: String,
                       packageValue: String, nonceStr: String, timeStamp: String,
                       sign: String, callback: PayProvider.PayCallback) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(PayManager.application, PayManager.getConfigId(), true)
        }

        // 只有在 api 已创建且未安装微信时才失败
        if (api?.isWXAppInstalled == false) {
            callback.onFailure(payType, "-1", "您未安装微信客户端")
            return
        }

        val req = PayReq()
        req.appId = appId
        req.partnerId = partnerId
        req.prepayId = prepayId
        req.packageValue = packageValue
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = sign

        api?.sendReq(req)
        // The callback is stored after sendReq, and a repeated prepayId replaces the earlier
        // callback.
        pendingCallbacks[prepayId] = callback
    }

    fun removeCallback(prepayId: String): PayProvider.PayCallback? {
        return pendingCallbacks.remove(prepayId)
    }
}
