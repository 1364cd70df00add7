/*
 * Reports whether any network has a VPN transport, remembering the answer for the whole process.
 * isVpnConnected returns the cached value if the last check is recent, otherwise asks
 * ConnectivityManager through hasVpnTransport and stores the result with setCache.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Detects whether any network has a VPN transport.
 * Uses ConnectivityManager + NetworkCapabilities and caches the result for 5 minutes.
 */
object VpnDetector {

    private var lastCheckMillis: Long = 0L
    private var cachedResult: Boolean = false

    @JvmStatic
    fun isVpnConnected(context: Context): Boolean {
        val now = System.currentTimeMillis()
        // 5 * 60 * 1000 = 300000 ms. lastCheckMillis starts at 0, so the first call performs a
        // real query.
        if (now - lastCheckMillis <= 5 * 60 * 1000) {
            return cachedResult
        }
        val result = hasVpnTransport(context)
        setCache(result)
        return cachedResult
    }

    fun hasVpnTransport(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networks = cm.allNetworks
        for (network in networks) {
            // Networks with null capabilities are skipped rather than treated as VPN.
            val caps = cm.getNetworkCapabilities(network) ?: continue
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return true
        }
        return false
    }

    /**
     * Calling this directly overrides the cached answer and restarts the five-minute window.
     */
    fun setCache(result: Boolean) {
        lastCheckMillis = System.currentTimeMillis()
        cachedResult = result
    }
}
