package com.garrilix.app

import server.LoopbackBackend
import unnamed.SpHelper

/**
 * The app as tests and the start command run it: JlApplication with the backend replacement
 * started on loopback and the "env" (and OAID certificate, WeChat OAuth host) settings pointed at it first.
 */
class LoopbackApplication : JlApplication() {
    override fun onCreate() {
        SpHelper.init(this)
        val host = LoopbackBackend.start()
        SpHelper.put("env", host)
        SpHelper.put("oaid_host", host)
        SpHelper.put("wx_api_host", host)
        super.onCreate()
    }
}
