/*
 * Wraps the WithdrawApi calls of the withdraw flow. Each method builds the form field map, creates
 * the service through NetManager and enqueues the call. Most calls reach a ResultCallback through
 * answer. bindWechat instead reads the raw Retrofit response itself and reports through
 * LoginCallback. Null strings are sent as empty fields, not left out.
 */
package unnamed

import android.content.Context
import com.common.withdraw.bean.WithdrawResult
import com.common.withdraw.bean.YiDunVerifyModel
import com.fenmevan.httplibrary.QdResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The withdraw flow's backend calls; answers arrive on the main thread. */
class WxLoginApi {
    interface LoginCallback {
        fun onResult(result: Any?, code: Int, msg: String?)
        fun onError(flag: Boolean, errCode: Int, errMsg: String?)
    }

    /**
     * This is a getter, not a stored value, so every call asks NetManager.create again.
     */
    private val api: WithdrawApi get() = NetManager.create(WithdrawApi::class.java)

    /**
     * Maps CallbackBase success to onSuccess and any exception to onFail; a null exception message
     * becomes an empty ApiError message inside ResultCallback.
     */
    private fun <T> answer(callback: ResultCallback<T>) = object : CallbackBase<T>() {
        override fun onSuccess(data: T) = callback.onSuccess(data)
        override fun onError(error: Exception) = callback.onFail(error.message)
    }

    fun verifyYiDun(validate: String, captchaId: String, callback: ResultCallback<YiDunVerifyModel.Result>) =
        api.verifyYiDun(mapOf("validate" to validate, "captcha_id" to captchaId)).enqueue(answer(callback))

    /**
     * Shared by withdraw and signWithdraw so both send the same five fields; a null withdrawId is
     * sent as "".
     */
    private fun withdrawParams(withdrawId: String?, money: String, prepay: String, type: String, payType: String) =
        mapOf("withdraw_id" to (withdrawId ?: ""), "money" to money, "prepay" to prepay, "type" to type, "pay_type" to payType)

    fun withdraw(withdrawId: String?, money: String, prepay: String, type: String, payType: String,
                 callback: ResultCallback<WithdrawResult>) =
        api.withdraw(withdrawParams(withdrawId, money, prepay, type, payType)).enqueue(answer(callback))

    fun signWithdraw(withdrawId: String?, money: String, prepay: String, type: String, payType: String,
                     callback: ResultCallback<WithdrawResult>) =
        api.signWithdraw(withdrawParams(withdrawId, money, prepay, type, payType)).enqueue(answer(callback))

    fun reportVerifyError(callback: ResultCallback<YiDunVerifyModel>) =
        api.reportVerifyError(emptyMap()).enqueue(answer(callback))

    fun phoneAuth(context: Context?, phoneCode: String?, accessToken: String?, callback: ResultCallback<Any>) =
        api.phoneAuth(mapOf("phone_code" to (phoneCode ?: ""), "access_token" to (accessToken ?: "")))
            .enqueue(answer(callback))

    fun sendSms(phone: String, callback: ResultCallback<Any>) =
        api.sendSms(mapOf("phone" to phone)).enqueue(answer(callback))

    fun verifySms(phone: String, code: String, callback: ResultCallback<Any>) =
        api.verifySms(mapOf("phone" to phone, "code" to code)).enqueue(answer(callback))

    fun alipayAuthInfo(callback: ResultCallback<String>) = api.alipayAuthInfo(emptyMap()).enqueue(answer(callback))

    fun bindAlipay(authCode: String?, userId: String?, alipayOpenId: String?, callback: ResultCallback<Any>) =
        api.bindAlipay(mapOf("auth_code" to (authCode ?: ""), "user_id" to (userId ?: ""),
            "alipay_open_id" to (alipayOpenId ?: ""))).enqueue(answer(callback))

    fun bindWechat(userId: String?, unionid: String?, openid: String?, nickname: String?, headimgurl: String?,
                   sex: String, province: String?, city: String?, callback: LoginCallback) {
        // Collects the possibly null values first, then blanks them all in one mapValues pass; for
        // example, a null nickname is sent as nickname="".
        val params = mapOf("user_id" to userId, "unionid" to unionid, "openid" to openid, "nickname" to nickname,
            "headimgurl" to headimgurl, "sex" to sex, "province" to province, "city" to city)
        api.bindWechat(params.mapValues { it.value ?: "" }).enqueue(object : Callback<QdResponse<Any>> {
            override fun onResponse(call: Call<QdResponse<Any>>, response: Response<QdResponse<Any>>) {
                val body = response.body()
                // Retrofit gives no body for a non-2xx status, which is reported as onError(false,
                // 500, "HTTP 500") for a 500. Any parsed body goes to onResult, whatever its own
                // code.
                if (body == null) callback.onError(false, response.code(), "HTTP ${response.code()}")
                else callback.onResult(body.data, body.code, body.msg)
            }

            // A network or conversion failure has no HTTP code, so it is reported with flag true
            // and code -1.
            override fun onFailure(call: Call<QdResponse<Any>>, t: Throwable) = callback.onError(true, -1, t.message)
        })
    }

    companion object {
        /**
         * Returns a new instance on every call; owner is not kept.
         */
        @JvmStatic
        fun of(owner: Any?) = WxLoginApi()
    }
}
