package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.ComponentCallbacks2
import android.os.Process
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.openadsdk.StandIn
import com.garrilix.app.JlApplication
import com.garrilix.app.splash.Launch
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.feed.R
import com.garrilix.feed.ui.InnerSplashActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppLifecycleCallbacksTest {
    private val app = ApplicationProvider.getApplicationContext<JlApplication>()

    /** The stored config of backend.json, hot-start interval [interval] s. */
    private fun stored(interval: Int) {
        val config = JSONObject(File("stubs/server/backend.json").readText()).getJSONObject("app_config")
        AppConfigStore.saveConfig(GsonUtils.fromJson(config.put("hot_start_kp_interval_time", interval).toString(), AppConfigBean::class.java)!!)
    }

    /** The shell goes to the background (the system trims the app's UI) and is back [awayMs] later. */
    private fun backAfter(awayMs: Long): ActivityController<Activity> {
        val shell = Robolectric.buildActivity(Activity::class.java).setup()
        shell.pause().stop()
        val processes = app.getSystemService(ActivityManager::class.java)
        shadowOf(processes).setProcesses(listOf(RunningAppProcessInfo(app.packageName, Process.myPid(), null)
            .apply { importance = RunningAppProcessInfo.IMPORTANCE_CACHED }))
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        Thread.sleep(awayMs)
        return shell.start()
    }

    @After
    fun reset() = StandIn.reset()

    @Test
    fun backPastTheIntervalTheSplashAdShowsOverTheAppAndItsCloseEndsTheSplash() {
        stored(0)
        AppContextHolder.init(app, AdConfig("app", "app", "", "", ChannelConfig()), "", "", { _, _, _ -> }, false)
        backAfter(5)

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(InnerSplashActivity::class.java.name, intent.component?.className)
        assertEquals("后台回到前台开屏", intent.getStringExtra("module_type"))
        val splash = Robolectric.buildActivity(InnerSplashActivity::class.java, intent).setup().get()
        val ad = splash.findViewById<FrameLayout>(R.id.ad_splash_content)
        Launch.runUntil("the warm splash ad") { ad.childCount > 0 }
        assertFalse(splash.isFinishing)
        Launch.runUntil("the ad to close") { splash.isFinishing }
    }

    @Test
    fun withoutAnAdTheWarmSplashClosesAfterThreeSeconds() {
        stored(0)
        backAfter(5)
        val splash = Robolectric.buildActivity(InnerSplashActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2900))
        assertFalse(splash.isFinishing)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aStayShorterThanTheIntervalShowsNoSplash() {
        stored(30)
        backAfter(5)

        assertNull(shadowOf(app).nextStartedActivity)
    }
}
