package unnamed

import com.fenmevan.httplibrary.QdResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AccountApi {
    /** Deletes the account of [uid] (the account-deletion page's button). */
    @POST("user/destroyAccount")
    @FormUrlEncoded
    fun destroyAccount(@Field("uid") uid: String): Call<QdResponse<Any?>>
}
