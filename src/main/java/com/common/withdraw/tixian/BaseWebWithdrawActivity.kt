/*
 * Runs a withdrawal flow whose state lives in a WithdrawBaseViewModel: the activity observes the
 * view model's LiveData events and answers each with a dialog, an interstitial ad, a captcha or a
 * phone check, then calls back into the view model. createObserver wires these events.
 * checkVideoAndWithdraw plays an ad and then withdraws by verifyStage. showVerifyDialog marks
 * verification as pending, so later events skip that dialog. The activity also pins font scale to
 * 1 and forwards pause and resume to MobclickAgent.
 */
package com.common.withdraw.tixian

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import com.common.withdraw.R
import com.common.withdraw.bean.WithdrawResult
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.common.withdraw.dialog.WithdrawSuccessNewDialog
import com.lxj.xpopup.core.BasePopupView
import com.umeng.analytics.MobclickAgent

import me.hgj.jetpackmvvm.base.activity.BaseVmActivity

import unnamed.AdFacade
import unnamed.AdHelper
import unnamed.AppConfigStore
import unnamed.InflaterPatch
import unnamed.LayoutFactory
import unnamed.RequiresCalendarPermission
import unnamed.VerifyDialog
import unnamed.WordReplacer
import com.lxj.xpopup.XPopup

open class BaseWebWithdrawActivity<VM : WithdrawBaseViewModel> : BaseVmActivity<VM>() {

    override fun layoutId(): Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.attach(this)
        // The callback runs phone verification whether the permissions were granted or denied.
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            mViewModel.verifyYiDunPhone()
        }
    }

    /**
     * The annotation names READ_PHONE_STATE under scene "phone"; the body itself only starts phone
     * verification.
     */
    @RequiresCalendarPermission(
        permissions = [Manifest.permission.READ_PHONE_STATE],
        scene = "phone"
    )
    fun authPermission() {
        mViewModel.verifyYiDunPhone()
    }
    /**
     * 检查广告并提现
     */
    fun checkVideoAndWithdraw(context: Activity) {
        AdFacade.showInterstitialAd(
            context,
            WordReplacer.replaceWords("tx;前视频"),
            false,
            object :
                AdHelper.ResultCallback {
                override fun onSuccess(msg: String?) {
                    // verifyStage picks the path after the ad: 0 withdraws directly, 1 withdraws
                    // with verification, and any other value does nothing.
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

                        else -> {

                        }
                    }
                }
                // No withdrawal is made when the ad fails; verifyFailed is set so its observers
                // can react.
                override fun onFail(code: Int, msg: String) {
                    mViewModel.verifyFailed.value = true
                }
            })
    }

    /**
     * type 0 makes the button start the captcha; any other type goes to the phone-permission path.
     */
    open fun showVerifyDialog(verifyContent: String, type: Int) {
        val dialog = VerifyDialog(this, true)
        dialog.setCanceledOnTouchOutside(true)
        val layoutInflater = getLayoutInflater()
        // Setting a factory on an inflater that already has one throws, so that failure is ignored
        // and inflation goes on.
        InflaterPatch.fixInflater(layoutInflater)
        try {
            layoutInflater.factory = LayoutFactory()
        } catch (e: Exception) {
        }
        val dialogLayout =
            View.inflate(this, R.layout.dialog_withdraw_verify, null)
        val tvMsg = dialogLayout.findViewById<TextView>(R.id.tv_msg)
        val verifyBtn: TextView = dialogLayout.findViewById(R.id.verify_btn)
        val closeIv: ImageView = dialogLayout.findViewById(R.id.closeIv)
        // An empty verifyContent falls back to the config's yzsm text, parsed as HTML only when it
        // is non-empty.
        if (TextUtils.isEmpty(verifyContent)) {
           if (!TextUtils.isEmpty(AppConfigStore.getConfig()?.yzsm)){
               tvMsg.text = Html.fromHtml(AppConfigStore.getConfig()?.yzsm)

           } else {
               tvMsg.text = AppConfigStore.getConfig()?.yzsm
           }

        } else {
            tvMsg.text= Html.fromHtml(verifyContent)
        }
        verifyBtn.setOnClickListener {
            dialog.dismiss()
            if (type == 0) {
                mViewModel.startCaptcha()
            } else {
                authPermission()
            }
        }
        closeIv.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setDialogView(dialogLayout)

        // Only shows the dialog if it is not already showing.
        if (!dialog.isShowing) {
            dialog.show()
        }
        // Once pending is set, the captchaRequired and requestVerifyPhone observers skip this
        // dialog and go straight to the captcha or permission step.
        mViewModel.setVerifyPending(true)
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    override fun createObserver() {
//        按钮点击之后，弹出对应的账号绑定（2是支付宝 1是微信）
        mViewModel.payTypeRequest.observe(this) {
            Log.e("WithdrawLog", "base-收到事件")
            showPayBindDialog(it)
        }
        mViewModel.payTypeValue.observe(this) {
            showSelectPayTypeDialog()
        }
        mViewModel.captchaRequired.observe(this) {
            // A big withdrawal with no dialog pending shows the verify dialog with
            // bigVerifyContent, which must be non-null or !! throws; otherwise the captcha starts
            // at once.
            if (mViewModel.withdrawInfo != null && mViewModel.withdrawInfo!!.isBig && !mViewModel.getVerifyPending()) {
                showVerifyDialog(
                    mViewModel.withdrawInfo?.bigVerifyContent!!,
                    0
                )
            } else {
                mViewModel.startCaptcha()
            }
        }
        mViewModel.requestVerifyPhone.observe(this) {
            // Same rule as the captcha event, but type 1 routes the dialog button to the
            // phone-permission path.
            if (mViewModel.withdrawInfo != null && mViewModel.withdrawInfo!!.isBig && !mViewModel.getVerifyPending()) {
                showVerifyDialog(
                    mViewModel.withdrawInfo?.bigVerifyContent!!,
                    1
                )
            } else {
                authPermission()
            }
        }
        mViewModel.bindSuccess.observe(this) {

        }
        // Plays the ad and, on success, performs the withdrawal.
        mViewModel.videoRequired.observe(this) {
            checkVideoAndWithdraw(this)
        }
        mViewModel.withdrawResult.observe(this) {
            Log.e("WithdrawLog", "successDialogType:" + mViewModel.withdrawType)
            // Only withdrawType 0 gets the success dialog here; other types get no dialog from
            // this observer.
            if (mViewModel.withdrawType == 0) {
                showWithdrawSuccessDialog(it)
            }
        }
    }

    fun showPayBindDialog(type: Int) {
        val popupBuilder = XPopup.Builder(this)
        // Any callback value other than 2 goes to WeChat binding.
        val bindDialog = PayBindDialog(this, type, {
            if (it == 2) {
                mViewModel.bindAlipay()
            } else {
                mViewModel.requestWxBind()
            }
        })

        popupBuilder.asCustom(bindDialog)
        bindDialog.show()
    }

    fun showSelectPayTypeDialog() {
        val popupBuilder = XPopup.Builder(this)
        val selectPayType = WithdrawSelectPayTypeDialog(this) {

            // Picking a pay type turns off direct pay before the chosen account is bound.
            mViewModel.setDirectPay(false)

            if (it == 2) {
                mViewModel.bindAlipay()
            } else {
                mViewModel.requestWxBind()
            }

        }

        popupBuilder.asCustom(selectPayType)
        selectPayType.show()
    }

    override fun attachBaseContext(newBase: Context) {
        // Above API 24, the context is rebuilt from a configuration whose fontScale is 1, so the
        // system font size does not resize layouts; the configuration object from newBase is
        // changed in place.
        if (Build.VERSION.SDK_INT > 24) {
            val configuration = newBase.resources.configuration// 获取设置的配置信息
            val fontScale: Float = configuration.fontScale
            if (fontScale != 1f) {
                configuration.fontScale = 1f
            }
            super.attachBaseContext(newBase.createConfigurationContext(configuration))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        // At API 25 and below, fontScale is forced to 1 on every call. Together with
        // attachBaseContext this covers every API level, with 25 handled by both.
        if (Build.VERSION.SDK_INT <= 25) {
            val config: Configuration = res.configuration
            if (null != res && config.fontScale != 0f) {
                config.fontScale = 1f
                res.updateConfiguration(config, res.displayMetrics)
            }
        }

        return res
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {

            // The factory is set before super.onCreate so views inflated during creation pass
            // through LayoutFactory; if a factory is already set, the exception is ignored.
            layoutInflater.factory = LayoutFactory()
        } catch (e: Exception) {
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
    }

    override fun onPause() {
        // An exception from super.onPause or the analytics call is logged under App-Umeng and not
        // rethrown.
        try {
            super.onPause()
            MobclickAgent.onPause(this)
        } catch (e: Exception) {
            Log.e("App-Umeng", "" + e.message)
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            MobclickAgent.onResume(this)

        } catch (e: Exception) {
            Log.e("App-Umeng", "" + e.message)
        }
    }

    open fun showWithdrawSuccessDialog(infoBean: WithdrawResult) {
        val popupBuilder = XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)

        // The amount comes from withdrawInfo.user_tx_money; a null withdrawInfo yields the text
        // "null". A missing button text or waiter URL becomes an empty string, and the click
        // callback does nothing.
        val success = WithdrawSuccessNewDialog(
            this,
            mViewModel.withdrawInfo?.user_tx_money.toString(),
            infoBean.isIs_big(),
            bigBtnText = infoBean.getDetx_btn_text() ?: "",
            waiterUrl = infoBean.getWaiter_url() ?: ""
        ) {

        }
        popupBuilder.asCustom(success)
        success.show()

    }

}
