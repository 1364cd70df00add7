package unnamed

import android.app.Application
import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * Starts the ad SDK from the app's AdConfig and keeps the application context for the ad views.
 */
object AppContextHolder {
    lateinit var context: Context

    /**
     * [callback] gets (1, 0, "") once the SDK has started, (0, 0, message) when it failed.
     */
    fun init(
        application: Application,
        config: AdConfig,
        appName: String,
        appSecret: String,
        callback: (code: Int, unionAdIndex: Int, msg: String) -> Unit,
        debug: Boolean
    ) {
        context = application
        TTAdSdk.init(
            application,
            TTAdConfig.Builder()
                .appId(config.appId)
                .appName(config.appName)
                .useMediation(true)
                .customController(config.controller)
                .build()
        )
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() = callback(1, 0, "")

            override fun fail(code: Int, msg: String) = callback(0, 0, msg)
        })
    }
}
