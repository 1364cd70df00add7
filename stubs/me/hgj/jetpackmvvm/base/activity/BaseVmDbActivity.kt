// Stand-in for JetpackMvvm's BaseVmDbActivity (me.hgj.jetpackmvvm, not served by Maven Central).
package me.hgj.jetpackmvvm.base.activity

import android.view.View
import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.inflateBindingWithGeneric

/** The content is the binding DB, inflated through its static inflate and bound for this activity's lifetime. */
abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmActivity<VM>() {
    lateinit var mDatabind: DB

    override fun layoutId(): Int = 0

    override fun initDataBind(): View? {
        mDatabind = inflateBindingWithGeneric(this, layoutInflater, null)
        mDatabind.setLifecycleOwner(this)
        return mDatabind.root
    }
}
