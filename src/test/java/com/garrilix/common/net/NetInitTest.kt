/*
 * Tests NetInit's app-config request against the loopback backend. It checks the headers sent, the
 * config stored and read back through AppConfigStore and the AppSwitchConfig switches, and the
 * retries when requests fail. fetch initialises NetInit with the given base URL and an account
 * that has a fixed token. It then pumps the main looper until either callback fires. setUp
 * reinitialises the store, points the env setting at the backend and clears the request log, so
 * each test counts only its own requests.
 */
package com.garrilix.common.net

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.config.AppConstants
import com.garrilix.common.util.HostConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.LoopbackBackend
import unnamed.AppConfigStore
import unnamed.AppSwitchConfig
import unnamed.NetConfig
import unnamed.NetManager
import unnamed.SpHelper

@RunWith(RobolectricTestRunner::class)
class NetInitTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Supplies the request headers: a fixed token, and the uid read from the store on every call,
     * so a uid stored from the answer is picked up.
     */
    private val account = object : NetConfig {
        override fun getToken() = "token-1"
        override fun getUserId() = AppConfigStore.uid
    }

    @Before
    fun setUp() {
        AppConfigStore.init(app)
        SpHelper.put("env", LoopbackBackend.start())
        LoopbackBackend.requests.clear()
    }

    private fun fetch(baseUrl: String, retry: Int): Pair<AppConfigBean?, Exception?> {
        NetInit.init(app, AppConstants.auto_appId, "official", baseUrl, account, false)
        var done = false
        // Success fills the first slot and failure the second, so once done is set, exactly one
        // side is non-null.
        var result: Pair<AppConfigBean?, Exception?> = null to null
        NetInit.requestAppConfig(retry, { result = it to null; done = true }, { result = null to it; done = true })
        val end = System.currentTimeMillis() + 10_000
        // Idles and sleeps in turns for up to 10 seconds, giving network threads time to deliver
        // while the main looper runs posted callbacks.
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer from the backend", done)
        return result
    }

    @Test
    fun configIsFetchedFromTheBackendStoredAndReadBackThroughTheSwitches() {
        // Defaults before any fetch: no stored config, tool on, ads off.
        assertNull(AppConfigStore.getConfig())
        assertTrue(AppSwitchConfig.isToolEnabled())
        assertFalse(AppSwitchConfig.isAdEnabled())

        val (config, error) = fetch(HostConfig.getBbzHost(), 0)

        assertNull(error)
        // The tab ids must keep the order the backend lists them in: 18, 39, 7.
        assertEquals(listOf(18, 39, 7), config!!.tab_list!!.map { it.id })
        val request = LoopbackBackend.requests.single()
        assertEquals("app/config", request.path)
        assertEquals(AppConstants.auto_appId, request.headers["app-id"])
        assertEquals("token-1", request.headers["token"])
        // The uid and the encryption keys 1, 2 and 3 come from the answer, which shows it was
        // applied beyond the returned bean.
        assertEquals("10086", AppConfigStore.uid)
        assertEquals(setOf("1", "2", "3"), NetManager.encryptKeys.keys)
        // Stored: a fresh start reads the same config back from the settings.
        AppConfigStore.init(app)
        // The stored feed URL is the backend's own host followed by feed/index.html.
        assertEquals(LoopbackBackend.start() + "feed/index.html", AppConfigStore.getConfig()?.feed_web_url)
        // Re-read after the fetch, the switches have flipped: tool off, ads on, isXxlKpEnabled on,
        // not ad-free.
        assertFalse(AppSwitchConfig.isToolEnabled())
        assertTrue(AppSwitchConfig.isAdEnabled())
        assertTrue(AppSwitchConfig.isXxlKpEnabled())
        assertFalse(AppConfigStore.isAdFree())
    }

    @Test
    fun aFailingRequestIsRetriedThenReportedAndNothingIsStored() {
        // The backend does not serve this path. Retry 2 means a first try plus two retries.
        val (config, error) = fetch(LoopbackBackend.start() + "gone/", 2)

        assertNull(config)
        assertNotNull(error)
        // Three requests reach the bad path: 1 try + 2 retries.
        assertEquals(3, LoopbackBackend.requests.count { it.path == "gone/app/config" })
        // A failed fetch stores no config.
        assertNull(AppConfigStore.getConfig())
    }
}
