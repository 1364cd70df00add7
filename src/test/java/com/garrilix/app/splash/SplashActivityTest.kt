package com.garrilix.app.splash

import android.app.Application
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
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
}
