// Stand-in for the MSA OAID SDK wrapper: with a certificate it answers a random advertising id
// made once and kept in the app's own preferences; with none it reports the invalid-certificate
// error. It always calls back.
package com.garrilix.common.thirdparty.oaid

import android.content.Context
import java.util.UUID

class OaidHelper(private val idsCallback: IdsCallback?) {
    interface IdsCallback {
        fun onResult(oaId: String?)
    }

    interface GetCallback {
        fun onSuccess(oaid: String?)
        fun onError(ret: Int)
    }

    private var getCallback: GetCallback? = null

    fun setGetCallback(callback: GetCallback) {
        getCallback = callback
    }

    fun getDeviceIds(context: Context, cert: String?, isGetOAID: Boolean, isGetVAID: Boolean, isGetAAID: Boolean) {
        if (cert.isNullOrEmpty()) {
            getCallback?.onError(1008616)
            return
        }
        val sp = context.getSharedPreferences("oaid", Context.MODE_PRIVATE)
        val oaid = sp.getString("oaid", null) ?: UUID.randomUUID().toString().also { sp.edit().putString("oaid", it).apply() }
        idsCallback?.onResult(oaid)
        getCallback?.onSuccess(oaid)
    }
}
