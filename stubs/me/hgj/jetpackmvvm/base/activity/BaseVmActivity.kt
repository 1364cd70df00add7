// Stand-in for JetpackMvvm's BaseVmActivity (me.hgj.jetpackmvvm, not served by Maven Central).
package me.hgj.jetpackmvvm.base.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.attachApplication
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz

/** Sets the content (layoutId, or the binding's root), creates mViewModel from VM, then initView and createObserver. */
abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity() {
    lateinit var mViewModel: VM

    abstract fun layoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun createObserver()
    abstract fun showLoading(message: String)
    abstract fun dismissLoading()

    open fun initDataBind(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachApplication(application)
        val root = initDataBind()
        if (root != null) setContentView(root) else if (layoutId() != 0) setContentView(layoutId())
        @Suppress("UNCHECKED_CAST")
        mViewModel = ViewModelProvider(this).get(getVmClazz(this) as Class<VM>)
        initView(savedInstanceState)
        createObserver()
    }
}
