/*
 * Checks the phone number, and the code where one is needed, before each request, then shows a
 * loading dialog and reports the outcome to the fragment. Invalid input stops with a toast, so no
 * dialog is shown and no request is sent.
 */
package unnamed

import android.app.Activity
import com.common.withdraw.tixian.MessageAuthFragment

/** The SMS screen's requests: send a code to the phone, then check the code typed. */
class AuthPresenter(private val activity: Activity?, private val fragment: MessageAuthFragment) {
    private val api = WxLoginApi.of(this)

    fun sendCode(phone: String) {
        if (!isPhoneNumber(phone)) return fragment.showToast("请输入正确的手机号")
        fragment.showLoadingDialog("发送中...", false)
        api.sendSms(phone, ResultCallback({ fragment.onCodeSent() }, { fragment.onRequestFailed(it.errorMsg) }))
    }

    fun authenticate(phone: String, code: String) {
        if (!isPhoneNumber(phone)) return fragment.showToast("请输入正确的手机号")
        if (code.isEmpty()) return fragment.showToast("请输入验证码")
        fragment.showLoadingDialog("认证中...", false)
        api.verifySms(phone, code, ResultCallback({ fragment.onAuthSuccess() }, { fragment.onRequestFailed(it.errorMsg) }))
    }

    /**
     * The number must be 1 followed by exactly ten digits, eleven in all; ten digits, or a number
     * that does not start with 1, fails the check.
     */
    private fun isPhoneNumber(phone: String) = phone.matches(Regex("1\\d{10}"))
}
