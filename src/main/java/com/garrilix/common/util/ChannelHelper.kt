/*
 * Looks up the app's own application info on each call; nothing is cached.
 */
package com.garrilix.common.util

import android.content.pm.PackageManager
import unnamed.AppConfigStore

/**
 * The distribution channel, from the manifest's "CHANNEL" meta-data.
 */
object ChannelHelper {
    const val DEFAULT_CHANNEL = "official"

    @JvmStatic
    fun getChannel(): String {
        val context = AppConfigStore.context
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // Absent meta-data and a missing CHANNEL key both fall back to "official".
        return info.metaData?.getString("CHANNEL") ?: DEFAULT_CHANNEL
    }

    @JvmStatic
    fun current(): String = getChannel()
}
