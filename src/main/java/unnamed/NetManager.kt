package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.garrilix.common.util.ChannelHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's HTTP client: Retrofit + OkHttp + Gson on the backend host given at start, answers
 * delivered on the main thread. Each request carries the app id, channel, user id and token as
 * headers. The key sets handed in are kept by slot; the encryption scheme they belong to is not
 * in the tree, so requests and answers pass unchanged.
 */
object NetManager {
    private lateinit var retrofit: Retrofit
    private var netConfig: NetConfig? = null
    val encryptKeys = HashMap<String, List<Any>>()
    var baseUrl = ""
        private set

    fun init(context: Context, appId: String, channel: String, baseUrl: String, logger: Boolean) {
        this.baseUrl = baseUrl
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder()
                .header("app-id", appId)
                .header("channel", channel)
                .header("uid", netConfig?.getUserId() ?: "")
                .header("token", netConfig?.getToken() ?: "")
                .build())
        }
        val main = Handler(Looper.getMainLooper())
        retrofit = Retrofit.Builder().baseUrl(baseUrl).client(client.build())
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { main.post(it) }
            .build()
    }

    fun setEncryptKeys(privateKey: String, publicKey: String, sizeOne: Int, sizeTwo: Int,
                       prefixHead: String, prefixTail: String, slot: String) {
        encryptKeys[slot] = listOf(privateKey, publicKey, sizeOne, sizeTwo, prefixHead, prefixTail)
    }

    fun setNetConfig(config: NetConfig) {
        netConfig = config
    }

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    /** The device facts the config request sends (unencrypted, see above). */
    fun encryptDataAppConfig(context: Context): String = GsonUtils.toJson(mapOf(
        "app_id" to AppConfig.APP_ID, "channel" to ChannelHelper.getChannel(), "package" to context.packageName,
        "uid" to AppConfigStore.uid, "oaid" to AppConfigStore.oaid, "utdid" to AppConfigStore.utdid))
}

typealias ApiCreator = NetManager

/** The user's token and id, as the network layer sends them. */
interface NetConfig {
    fun getToken(): String
    fun getUserId(): String
}
