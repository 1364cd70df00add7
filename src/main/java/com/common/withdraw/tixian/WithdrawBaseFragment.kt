/*
 * Connects a withdrawal view model's LiveData events to dialogs, and routes the user's choices
 * back into the view model. The view model emits requests for pay binding, captcha, phone
 * verification and a video step. The fragment answers with a bind dialog, a verify dialog or an
 * ATM ad dialog, and the ad's outcome starts the withdrawal. The view model's verify-pending flag
 * is shared state: it makes the verify dialog appear at most once before the real check runs.
 * initView attaches the view model to the activity, and onDestroy releases it.
 */
package com.common.withdraw.tixian

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.common.withdraw.R
import com.common.withdraw.dialog.AtmWithDrawADDialogFragment
import com.common.withdraw.dialog.PayBindDialog
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import org.aspectj.lang.JoinPoint
import unnamed.AdFacade
import unnamed.AdHelper
import unnamed.AppConfigStore
import unnamed.InflaterPatch
import unnamed.LayoutFactory
import unnamed.LogUtil
import unnamed.PermissionWeaver
import unnamed.RequiresCalendarPermission
import unnamed.VerifyDialog
import unnamed.WithdrawGate
import unnamed.WithdrawFragmentCall
import unnamed.WordReplacer

open class WithdrawBaseFragment<VM : WithdrawBaseViewModel,DB : ViewDataBinding> : BaseVmDbFragment<VM,DB>() {
    /**
     * Created on the first video request and reused afterwards, so repeated videoRequired events
     * reach one dialog instance.
     */
    private var atmDialog: AtmWithDrawADDialogFragment? = null
    override fun dismissLoading() {
    }

    override fun initData() {
    }

    override fun showLoading(message: String) {
    }

    override fun layoutId(): Int {
        return 0
    }

    override fun lazyLoadData() {
    }

    override fun createObserver() {
        Log.e("jdoe","base-createObserver")
        mViewModel.payTypeRequest.observe(
            this, Observer { t->
                showPayBindDialog(t)
            })
        // On a big withdrawal with no verify pending, the dialog with type 0 shows first. For
        // example, with isBig true and pending false the dialog opens and sets pending to true, so
        // its button and any later event go straight to startCaptcha.
        mViewModel.captchaRequired.observe(this) {
            val info = mViewModel.withdrawInfo
            if (info != null && info.isBig && !mViewModel.getVerifyPending()) {
                showVerifyDialog(mViewModel.withdrawInfo?.bigVerifyContent!!,0)
            } else {
                mViewModel.startCaptcha()
            }
        }

        // Same gate as the captcha observer, but type 1 leads to authPermission instead of the
        // captcha.
        mViewModel.requestVerifyPhone.observe(this) {
            val info = mViewModel.withdrawInfo
            if (info != null && info.isBig && !mViewModel.getVerifyPending()) {
                showVerifyDialog(mViewModel.withdrawInfo?.bigVerifyContent!!,1)
            } else {
                authPermission()
            }
        }


        mViewModel.bindSuccess.observe(
            this, Observer {
            })

        // Passes the amount as text and whether pay_type equals 2 to the ATM dialog.
        mViewModel.videoRequired.observe(
            this, Observer {
                showAtmDialog(mViewModel.withdrawInfo?.money.toString(),mViewModel.withdrawInfo?.pay_type!!)
            })

        mViewModel.withdrawResult.observe(
            this, Observer { result ->
            LogUtil.log(
                "JetpackMvvm",
                "lottery_withdraw_close_type33:successDialogType=" +
                        mViewModel.withdrawType + " "
            )


        })


    }

    @RequiresCalendarPermission(
        permissions = [Manifest.permission.READ_PHONE_STATE],
        scene = "phone"
    )
    /**
     * The weaver receives a factory that packs this fragment and the join point into a
     * WithdrawFragmentCall, so the phone check in the companion runs through the permission aspect
     * for READ_PHONE_STATE.
     */
    fun authPermission() = PermissionWeaver.around(this, "authPermission") { WithdrawFragmentCall(arrayOf(this, it)) }

    fun showPayBindDialog(type: Int) {
        var dialog: PayBindDialog? = null
        val act: FragmentActivity? = lifecycleActivity
        // Shows nothing when the fragment has no activity. A chosen payType of 2 binds Alipay, and
        // any other value requests WeChat binding.
        if (act != null) {
            dialog = PayBindDialog(act, type, { payType->
                        if (payType==2){
                            mViewModel.bindAlipay()
                        }else{
                            mViewModel.requestWxBind()
                        }
                    })
            XPopup.Builder(act).asCustom(dialog).show()
        }
    }

    fun showAtmDialog(money: String, pay_type: Int) {
        // With the gate off, no dialog is created or shown and no callback is set.
        if(!WithdrawGate.isEnabled()){
            return
        }
        if (atmDialog == null) {
            atmDialog = AtmWithDrawADDialogFragment.newInstance()
        }
        // Shows only while the dialog's view isn't ready, so an event arriving while it is up
        // doesn't show it twice. The callback is reassigned on every call.
        if(atmDialog!=null && !atmDialog!!.getViewReady()){
            atmDialog!!.showWithMoney(childFragmentManager,javaClass.simpleName,money,pay_type==2)
        }
        if(atmDialog!=null){
            atmDialog!!.setCallback {
                showPreVideoAd(requireActivity())
            }
        }
    }

    open fun showVerifyDialog(bigVerifyContent: String,verifyType:Int) {
        var verifyDialog: VerifyDialog? = null
        verifyDialog = VerifyDialog(lifecycleActivity, true)
        verifyDialog!!.setCanceledOnTouchOutside(true)
        val fragmentActivity = lifecycleActivity
        if (fragmentActivity != null) {
            // The inflater is patched and given a factory before the layout is inflated below, so
            // this inflate uses them. setFactory throws if a factory is already set, and that
            // exception is swallowed.
            InflaterPatch.fixInflater(fragmentActivity.layoutInflater)
        }
        try {
            val fragmentActivity1 = lifecycleActivity
            if (fragmentActivity1 != null) {
                fragmentActivity1.getLayoutInflater()
                    .setFactory(LayoutFactory())
            }
        } catch (ignored: Exception) {
        }
        val view: View =
            View.inflate(lifecycleActivity, R.layout.dialog_withdraw_verify, null)
        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        val verifyBtn = view.findViewById<TextView>(R.id.verify_btn)
        val closeIv = view.findViewById<ImageView>(R.id.closeIv)
        // An empty content falls back to the config text yzsm, which is parsed as HTML only when
        // it is non-empty.
        if (TextUtils.isEmpty(bigVerifyContent)) {
            if (!TextUtils.isEmpty(AppConfigStore.config()?.yzsm)) {
                tvMsg.setText(Html.fromHtml(AppConfigStore.config()?.yzsm))
            } else {
                tvMsg.setText(AppConfigStore.config()?.yzsm)
            }
        } else {
            tvMsg.text = Html.fromHtml(
                bigVerifyContent
            )
        }
        verifyBtn.setOnClickListener {
            verifyDialog!!.dismiss()
            // Type 0 continues to the captcha, and any other type continues to the
            // phone-permission path.
            if(verifyType==0){
                mViewModel.startCaptcha()
            }else{
                authPermission()
            }
        }
        closeIv.setOnClickListener { verifyDialog!!.dismiss() }
        verifyDialog.setDialogView(view)
        if (!verifyDialog.isShowing()) {
            verifyDialog.show()
        }
        // Set after showing, so the next captcha or phone request skips this dialog.
        mViewModel.setVerifyPending(true)
    }

    /**
     * A failed ad marks verifyFailed. A successful ad withdraws by verifyStage: 0 withdraws
     * directly, 1 withdraws with verification, and any other stage does nothing.
     */
    fun showPreVideoAd(activity: Activity) {
        // the third argument is left at its default
        AdFacade.showInterstitialAd( activity,WordReplacer.replaceWords("tx;前视频"),callback = object :
            AdHelper.ResultCallback{
            override fun onFail(errorCode: Int, errorMsg: String) {
                mViewModel.verifyFailed.setValue(true)
            }
            override fun onSuccess(source: String?) {
                when (mViewModel.verifyStage) {
                    0 -> mViewModel.withdrawDirect(mViewModel.withdrawInfo, mViewModel.withdrawType)
                    1 -> mViewModel.withdrawWithVerify(mViewModel.withdrawInfo, mViewModel.withdrawType)
                    else -> {}
                }
            }
        })
    }

    override  fun initView(savedInstanceState: Bundle?) {
        // The view model is attached before the permission launcher is registered. The launcher's
        // callback calls verifyYiDunPhone whatever the grant map holds.
        mViewModel.attach(requireActivity())
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map: Map<String, Boolean> ->
            mViewModel.verifyYiDunPhone()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view model after the base class has finished its own teardown.
        mViewModel.release()
    }

    companion object {
        /** The body of [authPermission] that WithdrawFragmentCall proceeds to. */
        fun startWithdraw_aroundBody0(fragment: WithdrawBaseFragment<*, *>, joinPoint: JoinPoint) {
            // Runs only when the permission aspect lets authPermission proceed.
            fragment.mViewModel.verifyYiDunPhone()
        }
    }
}
