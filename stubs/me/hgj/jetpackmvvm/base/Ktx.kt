// Stand-in for JetpackMvvm's application context and network watch (me.hgj.jetpackmvvm, not served by Maven Central).
package me.hgj.jetpackmvvm.base

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager

/** The application, kept by the first base activity or fragment that starts. */
lateinit var appContext: Application

/** Keeps the application, and from then on reports network changes to [NetworkStateManager]. */
internal fun attachApplication(app: Application) {
    if (::appContext.isInitialized) return
    appContext = app
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        app.getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = post(true)
                override fun onLost(network: Network) = post(false)
            })
    }
}

private fun post(isSuccess: Boolean) =
    NetworkStateManager.instance.mNetworkStateCallback.postValue(NetState(isSuccess))
