/*
 * Keeps the server config in memory and as JSON in the settings, and reads and writes the user and
 * device ids straight through SpHelper. init must run first: it sets the context, prepares
 * SpHelper and loads the saved config. Until then context is unset and the config is null. All the
 * config getters return the same in-memory object, so a saveConfig is seen at once through each of
 * them.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.util.HostConfig

/**
 * The server config last fetched and the user and device ids, kept through [SpHelper].
 */
object AppConfigStore {
    private const val KEY_CONFIG = "app_config"
    private const val KEY_UID = "uid"
    private const val KEY_TOKEN = "token"
    private const val KEY_OAID = "oaid"
    private const val KEY_UTDID = "utdid"

    lateinit var context: Context
        private set
    val appContext: Context get() = context
    val instance: AppConfigStore get() = this
    /**
     * Stays null until init has loaded a saved config or saveConfig has set one.
     */
    private var bean: AppConfigBean? = null

    @get:JvmName("appConfigBean")
    val appConfig: AppConfigBean? get() = bean
    @get:JvmName("configBean")
    val config: AppConfigBean? get() = bean

    @JvmStatic
    fun init(app: Application) {
        context = app
        SpHelper.init(app)
        // Reads back the JSON that saveConfig wrote under KEY_CONFIG.
        bean = GsonUtils.fromJson(SpHelper.getString(KEY_CONFIG), AppConfigBean::class.java)
    }

    @JvmStatic
    fun getConfig(): AppConfigBean? = bean
    fun getAppConfig(): AppConfigBean? = bean
    fun getConfigBean(): AppConfigBean? = bean
    fun config(): AppConfigBean? = bean
    fun appConfig(): AppConfigBean? = bean

    fun saveConfig(config: AppConfigBean) {
        bean = config
        SpHelper.putString(KEY_CONFIG, GsonUtils.toJson(config))
    }

    var uid: String
        get() = SpHelper.getString(KEY_UID)
        set(value) = SpHelper.putString(KEY_UID, value)

    fun getUserId(): String? = uid
    fun getToken(): String? = SpHelper.getString(KEY_TOKEN)

    /** Forgets the signed-in user (after the account is deleted). */
    fun clearUser() {
        // Setting uid to "" writes through the setter to the same key that getUserId reads.
        uid = ""
        SpHelper.putString(KEY_TOKEN, "")
    }

    val oaid: String get() = SpHelper.getString(KEY_OAID)
    val utdid: String get() = SpHelper.getString(KEY_UTDID)
    fun setOaId(oaid: String) = SpHelper.putString(KEY_OAID, oaid)
    fun setUtdid(utdid: String) = SpHelper.putString(KEY_UTDID, utdid)

    /** The key under which the SIM card info is kept. */
    fun getSimKey(): String = "sim_card"
    fun getDefaultIpHost(): String = HostConfig.DEFAULT_HOST
    /**
     * The app counts as ad-free exactly when the ad switch is off.
     */
    fun isAdFree(): Boolean = !AppSwitchConfig.isAdEnabled()
}
