package com.garrilix.app.splash

import android.app.Application
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.openadsdk.StandIn
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.garrilix.app.JlApplication
import com.garrilix.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.json.JSONObject
import server.LoopbackBackend
import java.io.File
import unnamed.AppSwitchConfig
import unnamed.SpHelper

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** A start after consent: the app runs its post-consent init (OAID) as JlApplication.onCreate does. */
    @Before
    fun agreed() {
        AppSwitchConfig.setIsAgreePrivacy(true)
    }

    @After
    fun reset() = Launch.reset()

    private fun launch(): SplashActivity {
        (app as JlApplication).postInit()
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    @Test
    fun withAdsOnAndTheToolOffTheSplashAdShowsInItsContainerThenTheSplashGoesBackToTheShell() {
        Launch.backend(app)
        val splash = launch()
        val container = splash.findViewById<FrameLayout>(R.id.adContainer)

        Launch.runUntil("the splash ad") { container.childCount > 0 }
        Launch.runUntil("the splash to finish") { splash.isFinishing }

        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(1, SpHelper.getInt("start_app_count"))
    }

    /** The ad SDK's app id at its last init. */
    private fun sdkAppId() = (TTAdSdk::class.java.getDeclaredField("config").apply { isAccessible = true }.get(null) as TTAdConfig).appId

    /**
     * A start keeps the ad ids the backend answered in the app's settings; the next start, whose own ad-id request
     * gets no answer, inits the ad SDK and loads its splash with them.
     */
    @Test
    fun adIdsOfTheLastAnswerInitTheSdkAndLoadTheSplashOnTheNextStart() {
        Launch.backend(app)
        Launch.fromLauncher(app)
        val settings = app.getSharedPreferences(SpHelper.NAME, 0)
        Launch.runUntil("the ad ids kept") { settings.all.values.containsAll(listOf("loopback-app", "splash-1")) }

        val next = JSONObject(LoopbackBackend.dataFile.readText()).apply { remove("ad_id_config") }
        LoopbackBackend.dataFile = File.createTempFile("backend", ".json").apply { deleteOnExit(); writeText(next.toString()) }
        // The next start, its post-consent init (the OAID) done, with a new ad SDK.
        StandIn.reset()
        Launch.launcher(app)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Launch.runUntil("the ad SDK init") { TTAdSdk.isInitSuccess() }
        assertEquals("loopback-app", sdkAppId())
        val loaded = ViewModelProvider(splash)[SplashViewModel::class.java].adConfig
        Launch.runUntil("the splash ad loaded") { loaded.value != null }
        assertEquals("splash-1", loaded.value!!.mediaId)
        Launch.runUntil("the splash to finish") { splash.isFinishing }
    }
}
