package com.garrilix.app.splash

import android.app.Application
import android.os.Looper
import com.garrilix.app.JlApplication
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.feed.ui.FeedMainActivity
import com.garrilix.common.config.AppConstants
import com.garrilix.common.net.NetInit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AppSwitchConfig
import unnamed.LiveDataHolder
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

    /**
     * The app started from its launcher after consent (JlApplication.onCreate ran its post-consent init): the shell,
     * then the splash it opens by action, run until the splash has finished. Returns the shell's controller.
     */
    fun fromLauncher(app: Application): ActivityController<FeedMainActivity> {
        AppSwitchConfig.setIsAgreePrivacy(true)
        (app as JlApplication).postInit()
        val shell = launcher(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, intent.resolveActivity(app.packageManager).className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        runUntil("the splash to finish") { splash.isFinishing }
        return shell
    }

    /** The app's launcher activity, the tabbed shell, started as a phone does (it asks for the splash at once). */
    fun launcher(app: Application): ActivityController<FeedMainActivity> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(FeedMainActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(FeedMainActivity::class.java, intent).setup().also { shells += it }
    }

    private val shells = ArrayList<ActivityController<FeedMainActivity>>()

    fun reset() {
        // Shells left open would still build tabs from later tests' config emissions and take their tab events.
        shells.forEach { it.get().finish(); it.close() }
        shells.clear()
        // The app's last config emission outlives the test: a later shell must not see this one's tool switch.
        LiveDataHolder.appConfigLiveData.value = AppConfigBean()
        LoopbackBackend.dataFile = data
    }

    /** Runs the main looper, its clock included, until [done] holds, failing after [seconds]. */
    fun runUntil(what: String, seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }
}
