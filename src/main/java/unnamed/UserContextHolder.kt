package unnamed

import android.content.Context

/**
 * The app context and the app and user ids, as the network, ad and upload code read them; the
 * values live in [AppConfigStore].
 */
class UserContextHolder private constructor() {
    @get:JvmName("contextValue")
    val context: Context get() = AppConfigStore.context
    val appId: String get() = AppConfig.APP_ID
    val uid: String get() = AppConfigStore.uid

    fun setUid(uid: String) {
        AppConfigStore.uid = uid
    }

    fun getContext(): Context = context
    fun readUid() = uid
    fun getUserId() = uid
    fun userId() = uid
    fun uniqueId() = uid

    companion object {
        @JvmField
        val instance = UserContextHolder()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun get() = instance
    }
}
