package unnamed

import com.garrilix.common.util.HostConfig

object ServerUrls {
    /** The tool's main web page, on the backend host. */
    @JvmStatic
    fun getMainUrl(): String = HostConfig.getBbzHost() + "tool/index.html"
}
