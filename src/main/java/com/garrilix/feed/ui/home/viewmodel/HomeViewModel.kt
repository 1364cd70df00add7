/*
 * View model whose HomeRequest is built only when the private request property is first read.
 */
package com.garrilix.feed.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class HomeViewModel : BaseViewModel() {
    private val request by lazy {
        HomeRequest()
    }

    init {
        ArrayList<Any>()
        MutableLiveData<Any>()
    }

}
