/*
 * Declares the backend calls for ad events, statistics and the ad id list, relative to
 * NetManager's base URL. ReportRequest and StatReporter put their fields into a TreeMap, pass it
 * through the inherited baseParams, and post it form-encoded. AdIdRequest fetches the ids. Answers
 * go to the callback handed to enqueue, on the main thread through NetManager's callback executor.
 */
package unnamed

import com.fenmevan.httplibrary.QdResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import java.util.TreeMap

interface ReportApi {
    @POST("ad/report")
    @FormUrlEncoded
    fun reportAd(@FieldMap map: Map<String, String>): Call<QdResponse<Boolean>>

    @POST("stat/report")
    @FormUrlEncoded
    fun reportStat(@FieldMap map: Map<String, String>): Call<QdResponse<Boolean>>

    @GET("app/ad_ids")
    fun getAdIds(): Call<QdResponse<AdIdBean?>>
}

/** Ad events reported to the backend. */
class ReportRequest : BaseRepository() {
    fun report(appId: String, slotId: String, adnName: String, adType: String, adEvent: String, adToken: String,
               scene: String, ad: String, ecpm: String, callback: CallbackHandler<Boolean>) {
        // The TreeMap keeps its keys sorted: ad, ad_event, ad_token, ad_type, adn_name, app_id,
        // ecpm, scene, slot_id, uid. The uid is read from AppConfigStore at call time.
        val params = TreeMap(mapOf("app_id" to appId, "slot_id" to slotId, "adn_name" to adnName, "ad_type" to adType,
            "ad_event" to adEvent, "ad_token" to adToken, "scene" to scene, "ad" to ad, "ecpm" to ecpm,
            "uid" to AppConfigStore.uid))
        NetManager.create(ReportApi::class.java).reportAd(baseParams(params)).enqueue(callback)
    }
}

/** App statistics (such as the ad SDK start result) reported to the backend; the answer is not awaited. */
object StatReporter : BaseRepository() {
    fun report(uid: String, type: Int, index: String, msg: String) {
        // FieldMap needs strings, so type is converted. A fresh handler takes the answer.
        val params = TreeMap(mapOf("uid" to uid, "type" to type.toString(), "index" to index, "msg" to msg))
        NetManager.create(ReportApi::class.java).reportStat(baseParams(params)).enqueue(CallbackHandler<Boolean>())
    }
}

/** The ad slot ids the backend gives the app (kept by AdIdConfig). */
class AdIdBean {
    /**
     * Every id starts as an empty string.
     */
    var ttAppId = ""
    var splashAdId = ""
    var rewardAdId = ""
    var strictRewardAdId = ""
    var extraRewardAdId = ""
    var nativeAdId = ""
    var interstitialfullAdId = ""
    var sequenceInterFullAdId = ""
    var mixRewardAdId = ""
    var mixInterFullAdId = ""
    var ddSplashId = ""
}

class AdIdRequest {
    /**
     * A GET with no parameters. The callback receives the id bean, which may be null.
     */
    fun send(callback: CallbackBase<AdIdBean?>) {
        NetManager.create(ReportApi::class.java).getAdIds().enqueue(callback)
    }
}
