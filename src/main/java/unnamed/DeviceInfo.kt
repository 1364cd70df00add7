package unnamed

import android.os.Build

object DeviceInfo {
    /** Huawei and Honor devices ask for an explicit tick on the privacy agreement. */
    @JvmStatic
    fun isAgreementRequired(): Boolean =
        Build.MANUFACTURER.equals("huawei", true) || Build.MANUFACTURER.equals("honor", true)

    /** The OAID when known, else the utdid. */
    @JvmStatic
    fun getDeviceId(): String = AppConfigStore.oaid.ifEmpty { AppConfigStore.utdid }
}
