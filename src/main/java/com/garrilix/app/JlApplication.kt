/*
 * Sets up the application process: the key-value store, config store, web bridge routing, SDKs,
 * analytics, crash reporting and the pay manager are all initialized in onCreate. Work that needs
 * privacy consent (OAID, push, device id) is grouped in postInit, which onCreate runs only if
 * consent is already recorded and which other code can call later. onTrimMemory records when the
 * app goes to the background, and shouldShowSplash compares that time with foregroundTime against
 * a server interval to decide whether a warm start shows a splash.
 */
package com.garrilix.app

import com.garrilix.tool.ToolCustomJsInterface
import android.app.Application
import android.os.Build
import android.util.Log
import unnamed.AppConfig
import unnamed.AppConfigStore
import unnamed.AppEnvironment
import unnamed.JsBridge
import unnamed.RouterConfig
import com.garrilix.common.config.AppConstants
import com.garrilix.common.init.AnalyticsInit
import com.garrilix.common.init.AppInitHelper
import com.garrilix.common.init.CrashReporter
import com.garrilix.common.init.SdkInitializer
import com.garrilix.common.net.NetInit
import com.garrilix.common.thirdparty.oaid.OaidHelper
import com.garrilix.common.thirdparty.oaid.ProxyOaidInit
import com.garrilix.common.util.ChannelHelper
import com.garrilix.common.util.HostConfig
import com.garrilix.common.util.ProcessUtil
import unnamed.AppLifecycleCallbacks
import unnamed.AppSwitchConfig
import unnamed.NetConfig
import unnamed.PayConfig
import unnamed.PayManager
import unnamed.WordReplacer
import com.tencent.mmkv.MMKV
import com.ut.device.UTDevice

open class JlApplication : Application() {
    val TAG = "JlApplication"

    companion object {
        /**
         * Assigned at the start of onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: JlApplication
    }

    private var backgroundTime = 0L
    var foregroundTime = 0L

    override fun onCreate() {
        super.onCreate()
        instance = this

        // MMKV is initialized before the config store and the SDKs set up after it.
        MMKV.initialize(this)

        AppConfigStore.init(this)
        initWebEnvironment()


        //初始化SDK
        initSdks()

        // Without recorded consent, postInit is skipped here and must be called later.
        if(AppSwitchConfig.isAgreePrivacy()) {
            Log.w(TAG,"AppSwitchConfig.isAgreePrivacy()==true")
            postInit()
        }

        SdkInitializer.init(this, AppConfig.APP_ID, ChannelHelper.getChannel(), 1, false)
        AnalyticsInit.init(this)
        registerLifecycleCallbacks()

        WordReplacer.initWords()

        CrashReporter.init(this)

        //init manager
        PayManager.init(this, PayConfig().apply { setKeys(AppConfig.getAppKey(), AppConfig.getAppSecret()) })
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        //表示界面隐藏
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            // Only a UI-hidden trim while the app is in the background counts as leaving the
            // foreground.
            if (ProcessUtil.isAppBackground(this)) {
                backgroundTime = System.currentTimeMillis()
                inBackground = true
            }
        }
    }

    /** The tool web pages' answers (JsBridge), their extra bridges and the account destroyer. */
    private fun initWebEnvironment() {
        val jsBridge = JsBridge()
        // JsBridge handles both the controller role and account logout, and the "android" name is
        // mapped to ToolCustomJsInterface.
        AppEnvironment.init(this, RouterConfig.Builder()
            .setController(jsBridge)
            .setAccountDestroyer(jsBridge::showLogout)
            .setClassMap(hashMapOf("android" to ToolCustomJsInterface::class.java))
            .build())
    }

    private fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks())
    }

    protected fun onPostInit() {}

    /**
     * 用户同意隐私协议后执行的初始化
     */
    fun postInit() {
        Log.d(TAG, "postInit() called==============================")

        // OAID and push are set up only in the main process; the device id below is set up in
        // every process.
        if (ProcessUtil.isMainProcess(this)) {
            initOAID()
            AppInitHelper.initPush(this, AppConfig.getSdkAppKey(), ChannelHelper.getChannel())
        }
        initUtdid()

        onPostInit()
    }

    private fun initNet() {
        val autoAppId = AppConstants.auto_appId
        val channelName = ChannelHelper.getChannel()
        val apiHost = HostConfig.getBbzHost()
        // Token and user id are read from the store on each call, and an empty string stands in
        // for null.
        NetInit.init(this, autoAppId, channelName, apiHost, object : NetConfig {
            override fun getToken(): String {
                return AppConfigStore.getToken() ?: ""
            }

            override fun getUserId(): String {
                return AppConfigStore.getUserId() ?: ""
            }
        }, false)
    }


    var inBackground: Boolean = false
    fun initUtdid() {
        val utdid = UTDevice.getUtdid(this)
        AppConfigStore.setUtdid(utdid)
    }

    fun initOAID() {
        Log.d(TAG, "initOAID() called")
        // OAID is requested only on Android 9 (API 28) and newer; a non-null result is saved to
        // the config store.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ProxyOaidInit.init(this, AppConfig.APP_ID, object : OaidHelper.IdsCallback {
                override fun onResult(oaId: String?) {

                }
            })

            ProxyOaidInit.requestOaId{oaId->
                if (oaId != null) {
                    AppConfigStore.setOaId(oaId)
                    Log.e(TAG, "获取oaid成功-$oaId")
                } else {
                    Log.e(TAG, "获取oaid失败")
                }
            }
        }
    }


    protected fun initSdks(){
        if (ProcessUtil.isMainProcess(this)) {
            AppInitHelper.initAnalytics(this, AppConfig.getSdkAppKey(), ChannelHelper.getChannel())
            initNet()
        }
    }

    open fun shouldShowSplash(): Boolean {
        // A backgroundTime of 0 means no background period was recorded, so the duration counts as
        // 0 and no splash is shown.
        var backgroundDuration = foregroundTime - backgroundTime
        if(backgroundTime==0L){
            backgroundDuration = 0L
        }
        // Both times are reset before any return, so each background period is judged once.
        backgroundTime = 0L
        foregroundTime = 0L
        val configBean = AppConfigStore.getConfigBean() ?: return false
        var showSplash = false
        // The interval is in seconds: 30 gives 30000ms, so 40000ms spent in the background shows
        // the splash, and exactly 30000ms does not.
        val serverSplashTime = (configBean.hot_start_kp_interval_time ?: 0)*1000
        Log.d(TAG, "serverSplashTime time = $serverSplashTime")
        Log.d(TAG, "showSplash time = $backgroundDuration")
        if(backgroundDuration>serverSplashTime){
            showSplash = true
        }
        return showSplash
    }

}
