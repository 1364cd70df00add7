/*
 * Contract for a payment channel: pay takes an activity and parameters and reports success,
 * failure or cancel through PayCallback.
 */
package unnamed

import android.app.Activity
import com.garrilix.lib_pay.enums.PayType

interface PayProvider {
    
    fun pay(activity: Activity, payParams: Map<String, Any>, callback: PayCallback)
    
    interface PayCallback {
        fun onSuccess(payType: PayType, payResult: Map<String, Any>)
        fun onFailure(payType: PayType, resultStatus: String?, errorMsg: String?)
        fun onCancel(payType: PayType)
    }
}
