package unnamed

import android.content.Context
import android.telephony.TelephonyManager

/** The device's SIM state as the tool pages read it: "1" with a ready SIM card, else "0"; kept under the given key. */
class SimCardHelper private constructor() {
    fun getSim(key: String): String {
        val telephony = AppConfigStore.context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val sim = if (telephony?.simState == TelephonyManager.SIM_STATE_READY) "1" else "0"
        SpHelper.putString(key, sim)
        return sim
    }

    companion object {
        @JvmField
        val instance = SimCardHelper()
    }
}
