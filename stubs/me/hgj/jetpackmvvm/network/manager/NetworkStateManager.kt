// Stand-in for JetpackMvvm's network state (me.hgj.jetpackmvvm, not served by Maven Central).
package me.hgj.jetpackmvvm.network.manager

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

data class NetState(val isSuccess: Boolean = true)

class NetworkStateManager private constructor() {
    /** The latest network state, posted once the application is kept (me.hgj.jetpackmvvm.base.attachApplication). */
    val mNetworkStateCallback = EventLiveData<NetState>()

    companion object {
        val instance: NetworkStateManager by lazy { NetworkStateManager() }
    }
}

class EventLiveData<T> : MutableLiveData<T>() {
    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) = observe(fragment, observer)
}
