/*
 * Fragment counterpart with empty loading and lazy-load hooks. PageTracker gets each pause and
 * resume with a null activity and this fragment's runtime class name, so each subclass reports
 * under its own class name.
 */
package com.garrilix.common.base

import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.PageTracker

abstract class BaseVDFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM,DB>() {

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }

    override fun lazyLoadData() {

    }

    override fun onPause() {
        super.onPause()
        PageTracker.getInstance().onPause(null, javaClass.name)
    }

    override fun onResume() {
        super.onResume()
        PageTracker.getInstance().onResume(null, javaClass.name)
    }
}
