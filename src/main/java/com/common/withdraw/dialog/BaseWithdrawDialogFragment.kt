/*
 * Base dialog fragment for withdraw screens. It inflates a data-binding layout full screen and
 * creates the view model from the generic type. It then connects the model's LiveData events to
 * follow-up UI: a pay-binding popup, a verify dialog, a phone-permission step and an interstitial
 * ad shown before a withdraw call. Setup in onViewCreated runs in a fixed order: view model,
 * initView, createObserver, initData. Subclasses overriding those hooks can therefore rely on
 * mViewModel being set. Closing through dismiss or dismissWithResult notifies the registered
 * DismissListener before the dialog goes away.
 */
package com.common.withdraw.dialog

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.common.withdraw.R
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import unnamed.AdFacade
import unnamed.AdHelper
import unnamed.AppConfigStore
import unnamed.DismissListener
import unnamed.InflaterPatch
import unnamed.LayoutFactory
import unnamed.PermissionWeaver
import unnamed.RequiresCalendarPermission
import unnamed.VerifyDialog
import unnamed.WordReplacer

/**
 * Dialog弹窗父类
 * @param VM ViewModel
 * @param DB ViewDataBinding
 * **/
abstract class BaseWithdrawDialogFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : DialogFragment() {

    /**
     * Assigned by createViewModel in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: VM

    /**
     * Assigned in onCreateView, before any of the initialization hooks run.
     */
    lateinit var mDatabind: DB

    /**
     * Runs the delayed lazy-load task; onDestroy clears its queue so a pending task cannot run
     * after destruction.
     */
    private val handler = Handler()

    /**
     * Reset to true on every onViewCreated and set to false by the delayed task in onVisible; the
     * network observer forwards states only after that.
     */
    private var needsLazyLoad = true //是否需要懒加载
    //弹窗位置
    private var gravity = Gravity.CENTER

    /**
     * Open so subclasses can decide; when true, onDismiss skips DialogFragment's own dismiss
     * handling.
     */
    open val isSkipOnDismiss get() = skipOnDismiss

    private var skipOnDismiss = false

    //弹窗关闭接听
    private var dismissListener: DismissListener? = null

    //弹窗返回值
    private var dismissResult: Any? = null


    /**
     * 设置布局
     */
    abstract fun layoutId(): Int

    /**
     * The listener fires only from dismiss and dismissWithResult; onDismiss never calls it.
     */
    fun setOnDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    /**
     * Called from onCreateView before the layout is inflated, because requestFeature must run
     * before the window content is set. It does nothing until there is both an activity and a
     * dialog window.
     */
    fun initDialogStyle(){
        val window = dialog?.window
        if (activity == null || window == null) return
        // Back presses and outside touches cannot close the dialog; it closes only through code.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        val params = window.attributes
        params.gravity = gravity
        window.requestFeature(Window.FEATURE_NO_TITLE)
        //去除背景灰色遮罩
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        window.setDimAmount(0.82f)
        window.run {
            setLayout(MATCH_PARENT, MATCH_PARENT)
            params.apply {
                width = MATCH_PARENT
                height = MATCH_PARENT
            }
            attributes = params
        }
    }

    /**
     *作用：创建 View，例如对 ViewModel、View、event 进行绑定
     */
    open fun initView(savedInstanceState: Bundle?) {
        mViewModel.attach(requireActivity())
        // The callback ignores the grant results and always calls verifyYiDunPhone.
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            mViewModel.verifyYiDunPhone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style applies only if set here, before the dialog is created.
        setStyle(STYLE_NO_TITLE,R.style.DialogFragmentStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initDialogStyle()
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        needsLazyLoad = true
        //页面建立后一些初始化
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }


    override fun onResume() {
        super.onResume()
        // Each resume may schedule the lazy load, but onVisible posts it only while needsLazyLoad
        // is still true.
        onVisible()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!isSkipOnDismiss) {
            super.onDismiss(dialog)
        }
    }

    /**
     * 延迟加载数据，防止同时加载带来的卡顿
     */
    open fun lazyLoadTime(): Long {
        //这里根据复杂布局自由调整,优化视觉体验
        return 300
    }

    fun onVisible() {
        // Inside onResume the fragment lifecycle still reports STARTED, because ON_RESUME is
        // dispatched after the callback returns, so this check passes on resume.
        if (lifecycle.currentState == Lifecycle.State.STARTED && needsLazyLoad) { //fragment可见，并且需要懒加载
            handler.postDelayed({
                // Runs lazyLoadTime() ms later (300 by default) and aborts if the host has gone in
                // the meantime.
                if (isDialogInvalid()) return@postDelayed
                //网络状态监听回调
                NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(
                    this,
                    Observer { netState ->
                        if (!needsLazyLoad) {
                            onNetworkStateChanged(netState)
                        }
                    })
                needsLazyLoad = false
            }, lazyLoadTime())
        }
    }

    /**
     * 作用:创建观察者
     */
    open fun createObserver() {
        Log.e("devlog", "base-createObserver")
        mViewModel.payTypeRequest.observe(this) { type ->
            Log.e("devlog", "base-收到事件")
            showPayBindDialog(type)
        }

        mViewModel.captchaRequired.observe(this) {
            // A big withdrawal with no verify pending first shows the verify dialog in captcha
            // mode (type 0), so bigVerifyContent must be non-null here; otherwise the captcha
            // starts at once.
            if (mViewModel.withdrawInfo?.isBig == true && !mViewModel.getVerifyPending()) showVerifyDialog(mViewModel.withdrawInfo?.bigVerifyContent!!, 0) else mViewModel.startCaptcha()
        }

        mViewModel.requestVerifyPhone.observe(this) {
            // Same rule as captchaRequired, but type 1 leads to the phone-permission path, and the
            // fallback is authPermission.
            if (mViewModel.withdrawInfo?.isBig == true && !mViewModel.getVerifyPending()) showVerifyDialog(mViewModel.withdrawInfo?.bigVerifyContent!!, 1) else authPermission()
        }

        mViewModel.bindSuccess.observe(this) {

        }

        mViewModel.videoRequired.observe(this) {
            checkVideoAuth(requireActivity())
        }

        mViewModel.withdrawResult.observe(this) {
            Log.e("devlog", "successDialogType:${mViewModel.withdrawType}")
            when(mViewModel.withdrawType) {
                1 -> {
                }
                2 -> {
                }
            }
        }
    }

    /**
     * 自动隐式创建 ViewModel
     */
    @Suppress("UNCHECKED_CAST")
    fun createViewModel(): VM {
        // getVmClazz resolves VM from this class's generic type; the provider scopes the model to
        // this fragment.
        return ViewModelProvider(this).get(getVmClazz(this) as Class<VM>)
    }

    /**
     * 作用:初始化数据，包括第一次加载数据，与 vm 无关的数据初始化等
     */
    open fun initData() {
    }

    /**
     * 作用:网络状态改变时，回调出去的方法
     */
    open fun onNetworkStateChanged(netState: NetState) {
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Any existing instance of this fragment is removed in its own transaction before
            // showing. Exceptions are only printed, so show can fail silently.
            val ft = manager.beginTransaction()
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The body runs wrapped by PermissionWeaver.aroundBody under an annotation that declares
     * READ_PHONE_STATE for the "phone" scene.
     */
    @RequiresCalendarPermission(permissions = [Manifest.permission.READ_PHONE_STATE], scene = "phone")
    fun authPermission() = PermissionWeaver.aroundBody(this, "authPermission") {
        mViewModel.verifyYiDunPhone()
    }

    /**
     * Stores the result and notifies the listener before dismissing; it uses
     * dismissAllowingStateLoss rather than dismiss, so the listener fires only once.
     */
    open fun dismissWithResult(result: Any? = null) {
        this.dismissResult = result
        notifyDismissListener()
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun notifyDismissListener() {
        dismissListener?.onDismiss()
    }

    /**
     * Every explicit dismiss notifies the listener before the base class closes the dialog.
     */
    override fun dismiss() {
        notifyDismissListener()
        super.dismiss()
    }

    open fun isDialogInvalid(): Boolean {
        // Treats the dialog as invalid when the host activity is missing, finishing or destroyed,
        // or the fragment is not added or is detached.
        val ctx = activity
        return ctx == null || ctx.isFinishing || (ctx.isDestroyed) || !isAdded || isDetached
    }

    fun checkVideoAuth(activity: Activity) {
        // Shows an interstitial ad. On success, verifyStage 0 withdraws directly, 1 withdraws with
        // verification, and any other value does nothing. On failure, verifyFailed is set to true.
        AdFacade.showInterstitialAd(activity, WordReplacer.replaceWords("tx;前视频"), false, object : AdHelper.ResultCallback {
            override fun onSuccess(adResult: String?) {
                when (mViewModel.verifyStage) {
                    0 -> {
                        mViewModel.withdrawDirect(
                            mViewModel.withdrawInfo,
                            mViewModel.withdrawType
                        )
                    }
                    1 -> {
                        mViewModel.withdrawWithVerify(
                            mViewModel.withdrawInfo,
                            mViewModel.withdrawType
                        )
                    }
                }
            }

            override fun onFail(code: Int, msg: String) {
                mViewModel.verifyFailed.value = true
            }

        })
    }

    fun showPayBindDialog(type: Int) {
        activity?.let {
            XPopup.Builder(it)
                .asCustom(PayBindDialog(it, type, { payType->
                    if (payType == 2) {
                        mViewModel.bindAlipay()
                    } else {
                        mViewModel.requestWxBind()
                    }
                }))
                .show()
        }
    }

    open fun showVerifyDialog(verifyContent: String, verifyType: Int) {
        val verifyDialog = VerifyDialog(activity, true)
        verifyDialog.setCanceledOnTouchOutside(true) // 外部点击取消

        // Setting a factory on an inflater that already has one throws IllegalStateException; the
        // empty catch swallows it.
        activity?.layoutInflater?.let { InflaterPatch.fixInflater(it) }
        try {
            activity?.layoutInflater?.factory = LayoutFactory()
        } catch (e: Exception) {
        }

        val contentView = View.inflate(activity, R.layout.dialog_withdraw_verify, null)
        val tvMsg = contentView.findViewById<TextView>(R.id.tv_msg)
        val verifyBtn = contentView.findViewById<TextView>(R.id.verify_btn)
        val closeIv = contentView.findViewById<ImageView>(R.id.closeIv)
        // With no verifyContent, the configured yzsm text is used: rendered as HTML when
        // non-empty, otherwise set as is, which may be null or empty.
        if (TextUtils.isEmpty(verifyContent)) {
            if (!TextUtils.isEmpty(AppConfigStore.getConfig()?.yzsm)) {
                tvMsg.setText(Html.fromHtml(AppConfigStore.getConfig()?.yzsm))
            } else {
                tvMsg.setText(AppConfigStore.getConfig()?.yzsm)
            }
        } else {
            tvMsg.setText(Html.fromHtml(verifyContent))
        }
        // The verify dialog is closed first; type 0 then starts the captcha and any other type
        // goes through authPermission.
        verifyBtn.setOnClickListener {
            verifyDialog.dismiss()
            if (verifyType == 0) {
                mViewModel.startCaptcha()
            } else {
                authPermission()
            }
        }

        closeIv.setOnClickListener {
            verifyDialog.dismiss()
        }

        verifyDialog.setDialogView(contentView)
        if(verifyDialog.isShowing==false){
            verifyDialog.show()
        }
        // Marks verification pending, so the next captchaRequired or requestVerifyPhone event
        // skips this dialog and proceeds directly.
        mViewModel.setVerifyPending(true)
    }

}
