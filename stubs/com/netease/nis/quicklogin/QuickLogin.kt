// Stand-in for NetEase YiDun's one-tap phone login SDK (com.netease.nis.quicklogin, not served): the members
// the app calls. No carrier is reached: the number prefetch fails ("not signed in") unless a test called
// signIn(mobile); then the prefetch finds that number and onePass hands out a token pair. Callbacks on the
// main thread.
package com.netease.nis.quicklogin

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import java.util.UUID

class QuickLogin private constructor() {
    private var businessId: String? = null
    private var token = ""

    fun init(context: Context, businessId: String?) {
        this.businessId = businessId
    }

    fun setUnifyUiConfig(config: UnifyUiConfig?) {}

    fun prefetchMobileNumber(listener: QuickLoginPreMobileListener) {
        token = UUID.randomUUID().toString()
        val number = mobile
        main.post {
            if (number == null) listener.onGetMobileNumberError(token, "not signed in")
            else listener.onGetMobileNumberSuccess(token, number.replaceRange(3, 7, "****"))
        }
    }

    fun onePass(listener: QuickLoginTokenListener) {
        val number = mobile
        main.post {
            if (number == null) listener.onGetTokenError(token, "not signed in")
            else listener.onGetTokenSuccess(token, "$number:${UUID.randomUUID()}")
        }
    }

    fun quitActivity() {}

    companion object {
        private val main = Handler(Looper.getMainLooper())
        private val instance = QuickLogin()
        private var mobile: String? = null

        @JvmStatic
        fun getInstance() = instance

        /** A test's own call: the SIM's number the carrier reports, or null for none. */
        @JvmStatic
        fun signIn(number: String?) {
            mobile = number
        }
    }
}
