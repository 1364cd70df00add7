/*
 * Checks under Robolectric what the application's start leaves behind. The application itself
 * should be held by the singletons and init helpers, the network base URL should point at the
 * loopback backend, activities should be tracked through lifecycle callbacks, and a posted task
 * should fill the word table. Two more tests turn consent on and call postInit. They then drive
 * the main looper with Launch.runUntil until the OAID arrives or its listener fires. Consent and
 * the OAID host live in settings written through AppSwitchConfig and SpHelper, so each test writes
 * them before calling postInit.
 */
package com.garrilix.app

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garrilix.common.init.AnalyticsInit
import com.garrilix.common.init.AppInitHelper
import com.garrilix.common.init.CrashReporter
import com.garrilix.common.init.SdkInitializer
import com.garrilix.app.splash.Launch
import com.garrilix.common.thirdparty.oaid.ProxyOaidInit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.LoopbackBackend
import unnamed.ActivityTracker
import unnamed.AppConfigStore
import unnamed.AppSwitchConfig
import unnamed.NetManager
import unnamed.PayManager
import unnamed.SpHelper
import unnamed.WordReplacer

@RunWith(RobolectricTestRunner::class)
class JlApplicationTest {
    /**
     * Robolectric creates this application and runs its onCreate before each test, so the
     * assertions read the state that start left.
     */
    private val app = ApplicationProvider.getApplicationContext<JlApplication>()

    @Test
    fun startSetsUpStorageNetworkStandInsCallbacksAndWords() {
        // Cleared first, so the non-null check at the end shows that the posted task filled the
        // table during this test.
        WordReplacer.words = null
        assertEquals(app, JlApplication.instance)
        assertEquals(app, AppConfigStore.context)
        // The network layer points at the host the "env" setting names: the backend replacement.
        assertEquals(LoopbackBackend.start(), NetManager.baseUrl)
        // Each helper must hold the application object itself, not some other context.
        listOf(AppInitHelper.analyticsContext, SdkInitializer.context, AnalyticsInit.context, CrashReporter.context,
            PayManager.application).forEach { assertEquals(app, it) }
        // The helper's key must equal the string resource from the auto module.
        assertEquals(app.getString(com.garrilix.auto.R.string.auto_umeng_key), AppInitHelper.key)
        // No consent yet: no push.
        assertNotEquals(app, AppInitHelper.pushContext)
        // The lifecycle callbacks track the activities.
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        // A bare Activity created after the start becomes the tracker's top activity, which shows
        // the start registered activity lifecycle callbacks.
        assertEquals(activity, ActivityTracker.instance.topActivity)
        // The word table is filled by the task the start posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(WordReplacer.words)
    }

    @Test
    fun afterConsentOaidPushAndUtdidStartWithTheCertificateFromTheBackend() {
        // Consent is written before postInit, so the post-consent steps (OAID, push, utdid) run.
        AppSwitchConfig.setIsAgreePrivacy(true)
        app.postInit()
        // The OAID comes back asynchronously, so the main looper is driven for up to 10 seconds
        // until the store holds a non-empty value.
        Launch.runUntil("the OAID", 10) { AppConfigStore.oaid.isNotEmpty() }
        // The certificate request must have gone to AppParam/getOaid with this app's id as app_id.
        assertTrue(LoopbackBackend.requests.any { it.path == "AppParam/getOaid" && it.params["app_id"] == unnamed.AppConfig.APP_ID })
        assertEquals(app, AppInitHelper.pushContext)
        assertTrue(AppConfigStore.utdid.isNotEmpty())
    }

    /** A certificate server that answers with a page, not JSON: the splash's listener hears "no OAID", on the main thread. */
    @Test
    fun aCertificateAnswerThatIsNotJsonEndsTheOaidRequestOnTheMainThread() {
        // The host is pointed at a page rather than a JSON endpoint; a path appended after the
        // trailing ? becomes query text, so the request still reaches index.html.
        SpHelper.put("oaid_host", LoopbackBackend.start() + "index.html?")
        AppSwitchConfig.setIsAgreePrivacy(true)
        app.postInit()
        var heard: Thread? = null
        // The listener is set after postInit; runUntil then pumps the looper until it is called.
        ProxyOaidInit.setListener(object : ProxyOaidInit.OaidListener {
            override fun onOaidReady(oaid: String?) { heard = Thread.currentThread() }
        })
        Launch.runUntil("the OAID listener", 10) { heard != null }
        // The listener must be called on the main looper's thread.
        assertEquals(Looper.getMainLooper().thread, heard)
        // An answer that cannot be read leaves the stored OAID empty.
        assertTrue(AppConfigStore.oaid.isEmpty())
    }
}
