/*
 * Checks how HostConfig.getBbzHost follows the "env" and "ip_host" settings kept in SpHelper. With
 * no stored environment the staging host is returned. Once an IP host is stored, that host wins.
 * Storing another environment makes that environment's own URL the result.
 */
package com.garrilix.common.util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppConfigStore
import unnamed.SpHelper

@RunWith(RobolectricTestRunner::class)
class HostConfigTest {
    @Test
    fun hostFollowsTheDebugScreenSettings() {
        AppConfigStore.init(ApplicationProvider.getApplicationContext<Application>())
        // Starts from no stored environment, so the first assertion sees the default host.
        SpHelper.remove("env")
        assertEquals("https://staging.example/", HostConfig.getBbzHost())
        // In the test environment the edited IP host is used...
        SpHelper.put("ip_host", "http://10.0.2.2:8080/")
        assertEquals("http://10.0.2.2:8080/", HostConfig.getBbzHost())
        // ...and any other environment is the host itself.
        SpHelper.put("env", "https://production.example/")
        assertEquals("https://production.example/", HostConfig.getBbzHost())
    }
}
