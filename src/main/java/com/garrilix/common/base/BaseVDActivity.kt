/*
 * Data-binding activity base with empty loading hooks. After the superclass handling, it reports
 * each pause and resume to PageTracker, passing the activity itself and a null name.
 */
package com.garrilix.common.base

import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.PageTracker

abstract class BaseVDActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbActivity<VM,DB>() {

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }

    override fun onPause() {
        super.onPause()
        PageTracker.getInstance().onPause(this, null)
    }

    override fun onResume() {
        super.onResume()
        PageTracker.getInstance().onResume(this, null)
    }
}
