/*
 * Tells the user that the chosen payout account is not yet bound, with an icon and texts picked by
 * payType (2 versus any other value). Binding passes payType to callback and then dismisses.
 * Closing runs the optional onClose first and then dismisses.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.garrilix.common.base.BaseCenterPopupView
import unnamed.AppConfigStore
import unnamed.ScreenUtils

@SuppressLint("ViewConstructor")
class PayBindDialog(
    activity: Activity,
    private val payType: Int,
    private val callback: (Int) -> Unit,
    private val onClose: (() -> Unit)? = null
) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_bind_pay
    }

    override fun getMaxWidth(): Int {
        // The width comes from the application context held in AppConfigStore, not from the
        // activity passed in.
        return ScreenUtils.getScreenWidth(AppConfigStore.appContext)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val binding = DataBindingUtil.bind<DialogWithdrawBindPayBinding>(contentView)
        binding?.let {
            it.payTypeIv.setImageResource(
                if (payType == 2) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx
            )
            // Both texts switch on the same payType == 2 test as the icon above, so all three
            // always match.
            it.payTypeTv.text = "${if (payType == 2) "zfb;" else "微信"}dk;失败"
            it.bindDescTv.text =
                "你的账号当前还未绑定${if (payType == 2) "zfb;" else "微信"} \n绑定成功后方可tx;～"
            it.closeIv.setOnClickListener(this::onCloseClick)
            it.bindTv.setOnClickListener(this::onBindClick)
        }
    }

    private fun onBindClick(v: View?) {
        // The callback gets the dialog's own payType, so the caller learns which account to bind.
        callback.invoke(payType)
        dismiss()
    }

    private fun onCloseClick(v: View?) {
        // onClose defaults to null, so closing without it only dismisses.
        onClose?.invoke()
        dismiss()
    }
}
