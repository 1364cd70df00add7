// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android): Alipay is a billing service, and the
// served SDK only answers failures here. payV2 answers "not paid" (6001, cancelled) unless a test called
// payWith(true); then the order is paid and the answer carries its app id, trade number and amount.
package com.alipay.sdk.app

import android.app.Activity
import org.json.JSONObject
import java.net.URLDecoder
import java.util.UUID

class PayTask(private val activity: Activity) {
    fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> {
        if (!pays) return mapOf("resultStatus" to "6001", "memo" to "用户中途取消", "result" to "")
        val order = orderInfo.split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val biz = JSONObject(order["biz_content"] ?: "{}")
        val response = JSONObject().put("code", "10000").put("msg", "Success").put("app_id", order["app_id"])
            .put("out_trade_no", biz.optString("out_trade_no")).put("total_amount", biz.optString("total_amount"))
            .put("trade_no", UUID.randomUUID().toString().replace("-", ""))
        return mapOf("resultStatus" to "9000", "memo" to "",
            "result" to JSONObject().put("alipay_trade_app_pay_response", response).toString())
    }

    companion object {
        @Volatile
        private var pays = false

        /** A test's own call: the next payments are paid (true) or cancelled by the user (false). */
        @JvmStatic
        fun payWith(paid: Boolean) {
            pays = paid
        }
    }
}
