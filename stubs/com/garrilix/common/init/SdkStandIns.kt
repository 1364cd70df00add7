// Stand-ins for the analytics, push and crash-report initialisers (outside
// services): each keeps the context and values it was started with, and sends nothing.
package com.garrilix.common.init

import android.content.Context

object AnalyticsInit {
    var context: Context? = null
    fun init(context: Context) {
        this.context = context
    }
}

object AppInitHelper {
    var analyticsContext: Context? = null
    var pushContext: Context? = null
    var key: String? = null
    fun initAnalytics(context: Context, key: String, channel: String) {
        analyticsContext = context
        this.key = key
    }

    fun initPush(context: Context, key: String, channel: String) {
        pushContext = context
    }
}

object CrashReporter {
    var context: Context? = null
    fun init(context: Context) {
        this.context = context
    }
}

object SdkInitializer {
    var context: Context? = null
    fun init(context: Context, appId: String, channel: String, mode: Int, debug: Boolean) {
        this.context = context
    }
}
