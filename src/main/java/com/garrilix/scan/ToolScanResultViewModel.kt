/*
 * Exposes the app cache directory as the save location for scan results. The path sits in the
 * companion object, so every caller shares one value.
 */
package com.garrilix.scan

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolScanResultViewModel : BaseViewModel() {

    companion object {
        /**
         * Resolved on first access, so appContext must already be set by then.
         */
        val resultSavePath by lazy { appContext.cacheDir }
    }

    init {
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Boolean>(true)
        MutableLiveData<String>("")
        MutableLiveData<String>("")
        MutableLiveData<String>("")
    }


}
