/*
 * Declares the Retrofit endpoints of the withdraw flow. Each one is a form-encoded POST whose
 * fields come from a string map and whose answer is a QdResponse around the typed data. The paths
 * are relative, so they resolve against the base URL of the Retrofit instance that creates the
 * interface.
 */
package unnamed

import com.common.withdraw.bean.WithdrawResult
import com.common.withdraw.bean.YiDunVerifyModel
import com.fenmevan.httplibrary.QdResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The backend's withdraw, verification and bind endpoints. */
interface WithdrawApi {
    @POST("Withdraw/verifyYiDun")
    @FormUrlEncoded
    fun verifyYiDun(@FieldMap map: Map<String, String>): Call<QdResponse<YiDunVerifyModel.Result>>

    /**
     * withdraw and signWithdraw take the same fields and return the same type; only the path
     * differs.
     */
    @POST("Withdraw/withdraw")
    @FormUrlEncoded
    fun withdraw(@FieldMap map: Map<String, String>): Call<QdResponse<WithdrawResult>>

    @POST("Withdraw/signWithdraw")
    @FormUrlEncoded
    fun signWithdraw(@FieldMap map: Map<String, String>): Call<QdResponse<WithdrawResult>>

    @POST("Withdraw/reportVerifyError")
    @FormUrlEncoded
    fun reportVerifyError(@FieldMap map: Map<String, String>): Call<QdResponse<YiDunVerifyModel>>

    @POST("Withdraw/phoneAuth")
    @FormUrlEncoded
    fun phoneAuth(@FieldMap map: Map<String, String>): Call<QdResponse<Any>>

    @POST("Withdraw/sendSms")
    @FormUrlEncoded
    fun sendSms(@FieldMap map: Map<String, String>): Call<QdResponse<Any>>

    @POST("Withdraw/verifySms")
    @FormUrlEncoded
    fun verifySms(@FieldMap map: Map<String, String>): Call<QdResponse<Any>>

    @POST("User/bindWechat")
    @FormUrlEncoded
    fun bindWechat(@FieldMap map: Map<String, String>): Call<QdResponse<Any>>

    /**
     * Unlike the bind calls, this one carries a String in its data.
     */
    @POST("User/alipayAuthInfo")
    @FormUrlEncoded
    fun alipayAuthInfo(@FieldMap map: Map<String, String>): Call<QdResponse<String>>

    @POST("User/bindAlipay")
    @FormUrlEncoded
    fun bindAlipay(@FieldMap map: Map<String, String>): Call<QdResponse<Any>>
}
