package unnamed

import com.garrilix.common.bean.AppConfigBean
import java.io.File
import java.util.Locale

/**
 * Size and clearing of the app's cache directories (internal and external), as the page's
 * getAppCache / clearAppCache ask for them.
 */
object CacheCleaner {
    private fun cacheDirs(): List<File> {
        val context = AppConfigStore.context
        return listOfNotNull(context.cacheDir, context.externalCacheDir)
    }

    /** The cache size for display, e.g. "0B", "12.5KB", "3.2MB". */
    fun size(config: AppConfigBean?): String {
        val bytes = cacheDirs().sumOf { dir -> dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() } }
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "${bytes}B" else String.format(Locale.US, "%.1f%s", value, units[unit])
    }

    /** Deletes everything inside the cache directories; the directories themselves stay. */
    fun clear(config: AppConfigBean?) {
        cacheDirs().forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }
}
