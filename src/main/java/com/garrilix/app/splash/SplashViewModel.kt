/*
 * Drives the splash screen by fetching remote app configuration, ad slot ids and a splash ad, and
 * by setting up the ad SDK. A successful requestAppConfig publishes the config to LiveDataHolder
 * and then starts requestAdIdConfig, which stores ids in AdIdConfig. loadSplashAd and initSdk read
 * those ids later, so they only see fresh values once that request has saved them. Results reach
 * the screen through two LiveData fields: adConfig receives the loaded splash ad, and loadSuccess
 * receives the SDK init outcome from onAdResult.
 */
package com.garrilix.app.splash

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.net.NetInit
import com.garrilix.wrapper.ad.splash.JlSplashMgr
import unnamed.AdConfig
import unnamed.AdIdConfig
import unnamed.AdIdRequest
import unnamed.AppConfigStore
import unnamed.AppContextHolder
import unnamed.AppSettings
import unnamed.AppSwitchConfig
import unnamed.CallbackHandler
import unnamed.ChannelConfig
import unnamed.DeviceInfo
import unnamed.JlSplashAd
import unnamed.LiveDataHolder
import unnamed.SpHelper
import unnamed.SplashAdRequest
import unnamed.StatReporter

class SplashViewModel : ViewModel() {

    /**
     * Created on first access through request, so one AdIdRequest instance serves every call on
     * this ViewModel.
     */
    private val requestLazy by lazy { AdIdRequest() }

    val loadSuccess = MutableLiveData<Boolean>()
    val adConfig = MutableLiveData<JlSplashAd?>()
    val request: AdIdRequest
        get() = requestLazy

    fun requestAdIdConfig() {
        // A null result or an error leaves whatever AdIdConfig already holds unchanged.
        request.send(CallbackHandler(
            onSuccessHandler = {
                it?.let { bean -> AdIdConfig.save(bean) }
            },
            onErrorHandler = {}
        ))
    }

    fun requestAppConfig(success: ((AppConfigBean?) -> Unit)?, fail: ((Exception?) -> Unit)?) {
        // On success the caller's callback runs before the LiveData update and the ad id request.
        // On failure only fail is invoked, so neither the ad ids nor the launch counter change.
        NetInit.requestAppConfig(3, {
            success?.invoke(it)
            LiveDataHolder.appConfigLiveData.value = it
            requestAdIdConfig()
            // Counts launches only when a config arrived with tool_switch 0, e.g. a stored count
            // of 4 becomes 5; any other value leaves the count alone.
            if (it != null && it.tool_switch == 0) {
                val startAppCount = SpHelper.getInt("start_app_count", 0)
                SpHelper.putInt("start_app_count", startAppCount + 1)
            }
        }, {
            fail?.invoke(it)
        })
    }


    fun loadSplashAd(context: Context) {
        val splashAdId = AdIdConfig.splashAdId
        // Builds a request with a single pangle channel using the saved slot and app ids, plus the
        // current uid.
        val request = SplashAdRequest.Builder().apply {
            addChannel(
                channel = SplashAdRequest.Channel(
                    channelName = "pangle",
                    slotId = AdIdConfig.ddSplashId,
                    appId = AdIdConfig.ttAppId,
                    topOn = ""
                )
            )
            setUid(AppConfigStore.uid)
        }.build()

        // The ad, possibly null, is written with value rather than postValue, so this callback has
        // to arrive on the main thread.
        JlSplashMgr.obtainAd(mediaId = splashAdId, context = context, request = request) { _, ad, _ ->
            adConfig.value = ad
        }
    }

    fun needShowPrivacy(): Boolean {
        val isToolShow = AppSwitchConfig.isToolEnabled()
        val isSKp = AppSwitchConfig.isStoreKpEnabled()
        // Equivalent to tool disabled or store flag enabled; tool on with the store flag off is
        // the only case that returns false.
        return !isToolShow || (isToolShow && isSKp)
    }

    fun isAdAllowed(): Boolean {
        val isXxlKp = AppSwitchConfig.isXxlKpEnabled()
        val isSKp = AppSwitchConfig.isStoreKpEnabled()
        return isXxlKp && isSKp
    }

    fun initSdk(
        application: Application, appName: String, appSecret: String,
    ) {
        val adConfig = AdConfig(
            appId = AdIdConfig.ttAppId,
            appName = "梦幻相机",
            uid = AppConfigStore.uid,
            channel = DeviceInfo.getDeviceId(),
            controller = ChannelConfig()
        )
        // A missing config or missing fields fall back to an empty placeholder, mode "1" and level
        // "3".
        AppSettings.setPlaceholder(
            AppConfigStore.getAppConfig()?.union_ad_channel ?: ""
        )
        AppSettings.mode = AppConfigStore.getAppConfig()?.bd_new_old_user ?: "1"
        AppSettings.level = AppConfigStore.getAppConfig()?.bd_union_ad_channel ?: "3"
        AppContextHolder.init(
            application,
            adConfig,
            appName,
            appSecret,
            ::onAdResult,
            false,
        )
    }

    private fun onAdResult(code: Int, unionAdIndex: Int, msg: String) {
        // postValue may be called from any thread. Nonzero codes post true; code 0 posts false and
        // is also reported, with the union ad index as text.
        loadSuccess.postValue(code != 0)
        if (code == 0) {
            StatReporter.report(
                AppConfigStore.uid, 1,
                unionAdIndex.toString(), msg
            )
        }
    }
}
