/*
 * Runs one upload against the backend the app config points at, then reads it back. It requests
 * the app config, pumps the main looper until the config arrives, and then calls
 * OssUtils.asyncPutImage once. It waits for the callback to return the stored key, fetches
 * oss_region + "/" + key over HTTP and compares the bytes. A single 20-second deadline bounds both
 * waits.
 */
package com.garrilix.common.utils

import android.os.Looper
import com.garrilix.common.net.NetInit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfigStore
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class OssUtilsTest {
    @Test
    fun anUploadIsStoredUnderItsKeyAndServedBackAtTheConfiguredRegion() {
        NetInit.requestAppConfig(0, null, null)
        var key: String? = null
        // Each byte is i * 7 truncated to a byte, so a shifted or truncated download fails the
        // array comparison.
        val data = ByteArray(3000) { (it * 7).toByte() }
        val end = System.currentTimeMillis() + 20_000
        // The config response reaches AppConfigStore through the main looper, so the loop idles
        // that looper until the config is present.
        while (key == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (AppConfigStore.getConfig() != null && key == null) {
                // The key == null check together with the inner wait means the upload is started
                // only once.
                OssUtils.asyncPutImage("u1-42.jpg", data) { key = it }
                // The upload callback is also delivered on the main looper, which is why the
                // looper keeps being idled here.
                while (key == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            }
            Thread.sleep(10)
        }
        assertEquals("u1-42.jpg", key)
        val url = AppConfigStore.getConfig()!!.oss_region + "/" + key
        // The configured region points at a local loopback server, so the read-back comes from
        // that server.
        assertTrue(url.startsWith("http://127.0.0.1:"))
        assertArrayEquals(data, URL(url).readBytes())
    }
}
