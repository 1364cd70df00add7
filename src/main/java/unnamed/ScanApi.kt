/*
 * A Retrofit interface that posts a form-encoded field map to Scanning/upscan and returns a scan
 * result wrapped in QdResponse.
 */
package unnamed

import com.garrilix.scan.net.ToolScanResultModel
import com.fenmevan.httplibrary.QdResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ScanApi {
    @POST("Scanning/upscan")
    @FormUrlEncoded
    fun upscan(@FieldMap map: Map<String, String>): Call<QdResponse<ToolScanResultModel>>

}
