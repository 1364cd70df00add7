/*
 * A Retrofit service that fetches the app config with a GET, passing the device facts in a request
 * header.
 */
package unnamed

import com.fenmevan.httplibrary.QdResponse
import com.garrilix.common.bean.AppConfigBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface AppConfigApi {
    /** [data]: the device facts from NetManager.encryptDataAppConfig. */
    @GET("app/config")
    fun getAppConfig(@Header("data") data: String): Call<QdResponse<AppConfigBean>>
}
