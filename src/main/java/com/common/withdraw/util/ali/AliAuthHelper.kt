/*
 * Runs the Alipay authorization flow off the main thread and turns its result into an AuthInfo.
 * Input is checked first, the SDK call runs in a GlobalScope coroutine, and parsing plus both
 * callbacks run on Dispatchers.IO, so callbacks arrive on a background thread.
 */
package com.common.withdraw.util.ali

import android.app.Activity
import android.util.Log
import com.alipay.sdk.app.AuthTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AuthInfo
import unnamed.AuthResult
import unnamed.isActivityAvailable

object AliAuthHelper {

    /**
     * 支付宝授权
     */
    fun authV2(activity: Activity, authInfo: String?, successBack: ((AuthInfo) -> Unit), failBack: () -> Unit) {
        // Failure here is reported synchronously on the calling thread, before any coroutine
        // starts.
        if (!activity.isActivityAvailable() || authInfo.isNullOrEmpty()) {
            failBack()
            return
        }

        GlobalScope.launch {
            // 构造AuthTask 对象
            val authTask = AuthTask(activity)
            // This blocking SDK call runs on the coroutine's default dispatcher; its raw result is
            // parsed by AuthResult below.
            val result = authTask.authV2(authInfo, true)
            withContext(Dispatchers.IO) {
                val authResult = AuthResult(result, true)
                val resultStatus = authResult.resultStatus

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (resultStatus == "9000" && authResult.resultCode == "200") {
                    // Only the user id, open id and auth code are copied into the value passed to
                    // successBack.
                    val info = AuthInfo()
                    info.userId = authResult.user_id
                    info.alipayOpenId = authResult.alipayOpenId
                    info.authCode = authResult.authCode
                    successBack(info)
                    Log.d("payV2", "authInfo = $authResult")
                } else {
                    // 其他状态值则为授权失败
                    failBack()
                    Log.d("payV2", "authInfo = ${authResult.resultStatus}")
                }
            }
        }

    }
}
