// Part of the backend replacement (stubs/): the withdraw, verification and bind (WeChat, Alipay) endpoints. Each answers from its
// form and the state kept here: bound accounts, captcha passed, phone verified, SMS codes sent, amounts paid.
// A payout passes only after the steps this backend asks for (bound account, captcha, phone check) were done.
package server

import com.alipay.sdk.app.AuthTask
import com.netease.nis.captcha.Captcha
import org.json.JSONObject

object WithdrawEndpoints {
    /** What the backend asks before paying out; the page's withdraw info asks the same. */
    var requireCaptcha = false
    var requirePhone = false
    val accounts = mutableMapOf<Int, String>()
    val smsCodes = mutableMapOf<String, String>()
    val payouts = mutableListOf<Map<String, String>>()
    private var captchaPassed = false
    private var phoneVerified = false
    private var captchaFailures = 0

    fun reset() {
        requireCaptcha = false
        requirePhone = false
        accounts.clear()
        smsCodes.clear()
        payouts.clear()
        captchaPassed = false
        phoneVerified = false
        captchaFailures = 0
    }

    private fun ok(data: Map<String, Any> = emptyMap()) = JSONObject().put("code", 200).put("msg", "ok").put("data", JSONObject(data)).toString()
    private fun fail(msg: String) = JSONObject().put("code", 400).put("msg", msg).toString()

    /** The JSON answer to a withdraw endpoint, or null for a path that is not one. */
    @Synchronized
    fun handle(path: String, form: Map<String, String>): String? = when (path) {
        "Withdraw/verifyYiDun" -> {
            captchaPassed = Captcha.redeem(form["validate"], form["captcha_id"] ?: "")
            ok(mapOf("result" to captchaPassed))
        }
        "Withdraw/reportVerifyError" -> {
            captchaFailures++
            val out = captchaFailures >= 3
            ok(mapOf("captcha_verify_out" to out, "captcha_verify_out_text" to if (out) "今日验证次数已用完" else "验证失败，请重试"))
        }
        "Withdraw/phoneAuth" ->
            if (form["phone_code"].isNullOrEmpty() || form["access_token"].isNullOrEmpty()) fail("手机号认证失败")
            else ok().also { phoneVerified = true }
        "Withdraw/sendSms" -> {
            val phone = form["phone"] ?: ""
            if (!phone.matches(Regex("1\\d{10}"))) fail("手机号格式错误")
            else ok().also { smsCodes[phone] = (100000 + (Math.random() * 900000).toInt()).toString() }
        }
        "Withdraw/verifySms" -> {
            val phone = form["phone"] ?: ""
            if (smsCodes[phone] == null || smsCodes[phone] != form["code"]) fail("验证码错误")
            else ok().also { smsCodes.remove(phone); phoneVerified = true }
        }
        "Withdraw/withdraw", "Withdraw/signWithdraw" -> withdraw(form)
        "User/bindWechat" ->
            if (form["openid"].isNullOrEmpty()) fail("授权信息不完整")
            else ok().also { accounts[1] = form["nickname"] ?: "" }
        "User/alipayAuthInfo" -> JSONObject().put("code", 200).put("msg", "ok").put("data",
            "apiname=com.alipay.account.auth&app_id=loopback&method=alipay.open.auth.sdk.code.get&scope=kuaijie&target_id=" +
                System.nanoTime()).toString()
        "User/bindAlipay" -> {
            val user = AuthTask.redeem(form["auth_code"])
            if (user == null || user != form["user_id"]) fail("支付宝授权码无效") else ok().also { accounts[2] = user }
        }
        else -> null
    }

    private fun withdraw(form: Map<String, String>): String {
        val payType = form["pay_type"]?.toIntOrNull() ?: 0
        val money = form["money"]?.toFloatOrNull() ?: return fail("金额错误")
        val account = accounts[payType] ?: return fail("请先绑定账号")
        val result = mutableMapOf<String, Any>("payType" to payType, "money" to form["money"]!!, "account_name" to account,
            "prepay" to (form["prepay"] ?: ""))
        if (form["prepay"] == "1") return ok(result + ("status" to 0))
        if (requireCaptcha && !captchaPassed) return fail("请先完成图形验证")
        if (requirePhone && !phoneVerified) return fail("请先完成手机号验证")
        captchaPassed = false
        payouts.add(form)
        return ok(result + mapOf("status" to 1, "withdraw_tips" to "tx;成功", "today_left_times" to 0,
            "is_big" to (money >= 100f)))
    }
}
