/*
 * Pays through the Alipay SDK. pay takes the order string from the parameter map, and
 * payInBackground runs the blocking PayTask.payV2 on a new thread. The result is then posted to
 * the main thread, where handleResult picks one callback by status: 9000 succeeds, 6001 cancels
 * and any other status fails with the memo.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.PayTask
import com.garrilix.lib_pay.enums.PayType
import org.json.JSONObject
import java.util.HashMap

class AlipayProvider : PayProvider {
    
    private val payType = PayType.ALIPAY
    
    private val mainHandler = Handler(Looper.getMainLooper())
    
    override fun pay(activity: Activity, payParams: Map<String, Any>, callback: PayProvider.PayCallback) {
        // Throws if the map has no orderInfo entry or it is not a String; the SDK loading dialog
        // is always requested.
        val orderInfo = payParams["orderInfo"] as String
        payInBackground(activity, orderInfo, true, callback)
    }
    
    fun payInBackground(activity: Activity, orderInfo: String, showLoading: Boolean, callback: PayProvider.PayCallback) {
        val thread = Thread {
            val alipay = PayTask(activity)
            val result = alipay.payV2(orderInfo, showLoading)
            val payResult = PayResult(result)
            
            // handleResult is reached only through this post, so callbacks never run on the worker
            // thread.
            mainHandler.post { handleResult(payResult, callback) }
        }
        thread.start()
    }
    
    private fun handleResult(payResult: PayResult, callback: PayProvider.PayCallback) {
        when (payResult.resultStatus) {
            "9000" -> {
                val authResult = payResult.result
                val jsonObject = JSONObject(authResult)
                // On success the fields of this nested object, not the whole result, reach
                // onSuccess as a map.
                val orderJsonObject = jsonObject.optJSONObject("alipay_trade_app_pay_response")
                
                val stringMap = HashMap<String, Any>()
                val stringKeys = orderJsonObject.keys()
                for (key in stringKeys) stringMap[key] = orderJsonObject.opt(key)
                
                callback.onSuccess(payType, stringMap)
            }
            "6001" -> callback.onCancel(payType)
            else -> callback.onFailure(payType, payResult.resultStatus, payResult.memo)
        }
    }
}
