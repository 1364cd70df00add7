package com.garrilix.common.util

import unnamed.SpHelper

/**
 * The backend host, from the settings the debug screen (TestFragment) writes: "env" picks the
 * environment; in the test environment "ip_host" names the host.
 */
object HostConfig {
    const val DEFAULT_HOST = "https://staging.example/"

    @JvmStatic
    fun getBbzHost(): String {
        val env = SpHelper.get("env", DEFAULT_HOST)
        return if (env == DEFAULT_HOST) SpHelper.get("ip_host", DEFAULT_HOST) else env
    }
}
