// Stand-in for JetpackMvvm's start-up provider and application context (me.hgj.jetpackmvvm, not served by Maven Central).
package me.hgj.jetpackmvvm.base

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Build
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager

/** The application, set by [Ktx] when the process starts. */
lateinit var appContext: Application

/** Declared in the manifest: keeps the application and reports network changes to [NetworkStateManager]. */
class Ktx : ContentProvider() {
    override fun onCreate(): Boolean {
        appContext = context!!.applicationContext as Application
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appContext.getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) = post(true)
                    override fun onLost(network: Network) = post(false)
                })
        }
        return true
    }

    private fun post(isSuccess: Boolean) =
        NetworkStateManager.instance.mNetworkStateCallback.postValue(NetState(isSuccess))

    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?): Int = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?): Int = 0
}
