/*
 * Packs a bridge's WeChat or Alipay arguments into a key map and calls PayManager.pay with the
 * matching pay type.
 */
package unnamed

import android.app.Activity
import com.garrilix.lib_pay.enums.PayType

/** A page's pay calls in the form its bridge makes them, handed to [PayManager.pay]. */
object PayHelper {
    /**
     * All seven WeChat fields pass as strings, each keyed by its parameter name. Renaming a key
     * changes what PayManager.pay receives.
     */
    fun wxPay(activity: Activity, appId: String, partnerId: String, prepayId: String, packageValue: String,
              nonceStr: String, timeStamp: String, sign: String, callback: PayProvider.PayCallback) =
        PayManager.pay(activity, PayType.WEIXIN, mapOf("appId" to appId, "partnerId" to partnerId, "prepayId" to prepayId,
            "packageValue" to packageValue, "nonceStr" to nonceStr, "timeStamp" to timeStamp, "sign" to sign), callback)

    fun aliPay(activity: Activity, orderInfo: String, callback: PayProvider.PayCallback) =
        PayManager.pay(activity, PayType.ALIPAY, mapOf("orderInfo" to orderInfo), callback)
}
