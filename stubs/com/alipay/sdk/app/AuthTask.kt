// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk:alipaysdk-android): Alipay's authorisation is a sign-in
// service, and the served SDK only answers failures here (no Alipay app, its servers out of reach). authV2 answers
// "cancelled" (6001) unless a test called signIn(userId); then it hands out a one-time auth code for that user,
// which the backend replacement redeems.
package com.alipay.sdk.app

import android.app.Activity
import java.util.UUID

class AuthTask(private val activity: Activity) {
    fun authV2(authInfo: String, isShowLoading: Boolean): Map<String, String> {
        val user = signedIn ?: return mapOf("resultStatus" to "6001", "memo" to "用户取消", "result" to "")
        val code = UUID.randomUUID().toString().replace("-", "")
        synchronized(codes) { codes[code] = user }
        return mapOf("resultStatus" to "9000", "memo" to "", "result" to
            "success=true&result_code=200&auth_code=$code&alipay_open_id=open-$user&user_id=$user")
    }

    companion object {
        private val codes = HashMap<String, String>()

        @Volatile
        private var signedIn: String? = null

        /** A test's own call: the next authorisations are granted by this Alipay user (null: cancelled). */
        @JvmStatic
        fun signIn(userId: String?) {
            signedIn = userId
        }

        /** The user an auth code was granted for, once. */
        @JvmStatic
        fun redeem(authCode: String?): String? = synchronized(codes) { codes.remove(authCode) }
    }
}
