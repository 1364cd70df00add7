/*
 * Activity base without data binding that pins the font scale to 1, so the system text-size
 * setting does not resize layouts. It also installs LayoutFactory on the inflater and reports
 * pause and resume to Umeng.
 */
package com.garrilix.common.base

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.umeng.analytics.MobclickAgent
import me.hgj.jetpackmvvm.base.activity.BaseVmActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.LayoutFactory

abstract class BaseNoDbActivity<VM : BaseViewModel> : BaseVmActivity<VM>() {

    override fun showLoading(message: String) {

    }

    override fun createObserver() {

    }

    override fun dismissLoading() {

    }

    override fun attachBaseContext(newBase: Context) {

        // Above API 24 the scale is fixed through a configuration context; getResources covers API
        // 25 and below, so at API 25 both apply.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            val newConfig = newBase.resources.configuration
            if (newConfig.fontScale != 1f) {//非默认值
                newConfig.fontScale = 1f
            }
            super.attachBaseContext(newBase.createConfigurationContext(newConfig))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            val configuration = res.configuration
            if (res != null && configuration.fontScale != 0f) {
                configuration.fontScale = 1.0f
                res.updateConfiguration(configuration, res.displayMetrics)
            }
        }
        return res
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so it takes effect ahead of any factory installed during that
        // call; a second assignment throws, and the empty catch swallows it.
        try {
            layoutInflater.factory = LayoutFactory()
        } catch (e: Exception) {
        }
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        // Exceptions from the superclass or from Umeng are logged under JL-Umeng and not rethrown.
        try {
            super.onPause()
            MobclickAgent.onPause(this)
        } catch (e: Exception) {
            Log.e("JL-Umeng", "" + e.message)
        }

    }

    override fun onResume() {
        try {
            super.onResume()
            MobclickAgent.onResume(this)
        } catch (e: Exception) {
            Log.e("JL-Umeng", "" + e.message)
        }

    }
}
