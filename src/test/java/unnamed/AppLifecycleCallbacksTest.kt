/*
 * Robolectric tests of the warm splash: after the app goes to the background and comes back,
 * JlApplication should start InnerSplashActivity only when the time away passes the backend's
 * hot_start_kp_interval_time. backAfter builds that scene once per test. It sets the config
 * through Launch, starts the shell from the launcher and drains the activities that start opened.
 * It then sets StandIn's ad load error, stops the shell, lists the process as cached, sends
 * TRIM_MEMORY_UI_HIDDEN and starts the shell again 5 ms later. Each test then reads the next
 * started activity, and reset clears StandIn and Launch after each test.
 */
package unnamed

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.ComponentCallbacks2
import android.os.Looper
import android.os.Process
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.openadsdk.StandIn
import com.garrilix.app.JlApplication
import com.garrilix.app.splash.Launch
import com.garrilix.feed.R
import com.garrilix.feed.ui.InnerSplashActivity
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppLifecycleCallbacksTest {
    private val app = ApplicationProvider.getApplicationContext<JlApplication>()

    /**
     * The app started from its launcher, the backend's config giving the warm splash after [interval] s away; the shell
     * goes to the background (the system trims the app's UI) and is back 5 ms later.
     */
    private fun backAfter(interval: Int, loadError: Int = 0) {
        Launch.backend(app) { put("hot_start_kp_interval_time", interval) }
        val shell = Launch.fromLauncher(app)
        // Drains every activity the launch started, so the next read of nextStartedActivity after
        // backAfter can only see one started by the return.
        while (shadowOf(app).nextStartedActivity != null) continue
        // The error code given to ad loads; the no-ad test passes 40000 so that the splash gets no
        // ad.
        StandIn.loadErrorCode = loadError
        shell.pause().stop()
        // The shadow ActivityManager lists this process as cached, the importance of an app in the
        // background, before the trim callback is sent.
        val processes = app.getSystemService(ActivityManager::class.java)
        shadowOf(processes).setProcesses(listOf(RunningAppProcessInfo(app.packageName, Process.myPid(), null)
            .apply { importance = RunningAppProcessInfo.IMPORTANCE_CACHED }))
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        // Real time passes here, not looper time: 5 ms, above an interval of 0 s and below one of
        // 30 s.
        Thread.sleep(5)
        shell.start()
    }

    @After
    fun reset() {
        StandIn.reset()
        Launch.reset()
    }

    @Test
    fun backPastTheIntervalTheSplashAdShowsOverTheAppAndItsCloseEndsTheSplash() {
        backAfter(0)

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(InnerSplashActivity::class.java.name, intent.component?.className)
        assertEquals("后台回到前台开屏", intent.getStringExtra("module_type"))
        // The shadow only records the intent, so the activity is built from it by hand.
        val splash = Robolectric.buildActivity(InnerSplashActivity::class.java, intent).setup().get()
        val ad = splash.findViewById<FrameLayout>(R.id.ad_splash_content)
        Launch.runUntil("the warm splash ad") { ad.childCount > 0 }
        // The splash stays open while the ad shows and finishes once the ad closes, without the
        // test touching it.
        assertFalse(splash.isFinishing)
        Launch.runUntil("the ad to close") { splash.isFinishing }
    }

    @Test
    fun withoutAnAdTheWarmSplashClosesAfterThreeSeconds() {
        backAfter(0, loadError = 40000)
        val splash = Robolectric.buildActivity(InnerSplashActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // 2900 ms of looper time leaves the splash open and 200 ms more (3100 ms in all) finishes
        // it, so its close timer falls between 2.9 s and 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertFalse(splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aStayShorterThanTheIntervalShowsNoSplash() {
        backAfter(30)

        // 5 ms away against a 30 s interval: no activity is started at all.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
