package com.garrilix.app.splash

import android.app.Application
import android.os.Looper
import com.garrilix.common.config.AppConstants
import com.garrilix.common.net.NetInit
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import server.LoopbackBackend
import unnamed.NetConfig
import unnamed.SpHelper
import java.io.File
import java.time.Duration

/** The launch tests' backend: the loopback replacement serving backend.json's app config as [change] leaves it. */
object Launch {
    private val data = File("stubs/server/backend.json")

    fun backend(app: Application, change: JSONObject.() -> Unit = {}) {
        val json = JSONObject(data.readText()).apply { getJSONObject("app_config").change() }
        LoopbackBackend.dataFile = File.createTempFile("backend", ".json").apply { deleteOnExit(); writeText(json.toString()) }
        val host = LoopbackBackend.start()
        SpHelper.put("env", host)
        SpHelper.put("oaid_host", host)
        NetInit.init(app, AppConstants.auto_appId, "official", host, object : NetConfig {
            override fun getToken() = ""
            override fun getUserId() = ""
        }, false)
        LoopbackBackend.requests.clear()
    }

    fun reset() {
        LoopbackBackend.dataFile = data
    }

    /** Runs the main looper, its clock included, until [done] holds. */
    fun runUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }
}
