// Stand-ins for the analytics, push, crash-report and SDK-registry initialisers (outside
// services): each records that it ran and with what, and sends nothing.
package com.garrilix.common.init

import android.content.Context

object AnalyticsInit {
    var initialized = false
    fun init(context: Context) {
        initialized = true
    }
}

object AppInitHelper {
    var analyticsKey: String? = null
    var pushKey: String? = null
    fun initAnalytics(context: Context, key: String, channel: String) {
        analyticsKey = key
    }

    fun initPush(context: Context, key: String, channel: String) {
        pushKey = key
    }
}

object CrashReporter {
    var initialized = false
    fun init(context: Context) {
        initialized = true
    }
}

object SdkInitializer {
    var appId: String? = null
    fun init(context: Context, appId: String, channel: String, mode: Int, debug: Boolean) {
        this.appId = appId
    }
}

class SdkConfig {
    var appKey: String? = null
    var appSecret: String? = null
    fun setKeys(key: String, secret: String) {
        appKey = key
        appSecret = secret
    }
}

object SdkRegistry {
    var config: SdkConfig? = null
    fun init(context: Context, config: SdkConfig) {
        this.config = config
    }
}
