/*
 * Lets the user pick one of two payout types and confirm it. payType starts at 2, and the two
 * select layouts update it while keeping their selected state and check icons exclusive. The
 * confirm button dismisses and passes payType (1 or 2) to callback. The close icon dismisses and
 * passes 0. The lifecycle overrides only add logging.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeCommonBinding
import com.garrilix.common.base.BaseCenterPopupView

@SuppressLint("ViewConstructor")
class WithdrawSelectPayTypeDialog(
    activity: Activity,
    amount: Double = 0.0,
    val callback: (payType: Int) -> Unit
) :
    BaseCenterPopupView(activity) {
    /**
     * 支付方式（2 支付宝，1 微信）
     */
    var payType = 2
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_select_pay_type_common
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("jdoe", "onDestroy---")
    }

    override fun onDismiss() {
        super.onDismiss()
        Log.e("jdoe", "onDismiss---")

    }

    override fun onCreate() {
        super.onCreate()
        val binding = DataBindingUtil.bind<DialogWithdrawSelectPayTypeCommonBinding>(contentView)
        binding?.let {
            it.closeIv.setOnClickListener(this::onCloseClick)
            // The three assignments leave wx unselected and zfb selected, which matches the
            // initial payType of 2; wxSelectIv keeps whatever visibility the layout gives it.
            it.wxSelectLayout.isSelected = true
            it.zfbSelectLayout.isSelected = true
            it.wxSelectLayout.isSelected = false
            it.zfbSelectIv.isVisible = true

            // The listeners pass in the outer binding, so the handlers can update both rows, not
            // just the clicked view.
            it.wxSelectLayout.setOnClickListener {
                onWxSelected(binding, it)
            }
            it.zfbSelectLayout.setOnClickListener {
                onZfbSelected(binding, it)
            }
            it.withdrawTv.setOnClickListener(this::onWithdrawClick)
        }
    }

    private fun onWithdrawClick(v: View?) {
        // Both branches dismiss before calling back; any value other than 2 is reported as 1.
        if (payType == 2) {
            dismiss()
            callback(2)
        } else {
            dismiss()
            callback(1)
        }

    }

    private fun onCloseClick(v: View?) {
        dismiss()
        // 0 means the user backed out without choosing.
        callback(0)
    }

    private fun onWxSelected(
        binding: DialogWithdrawSelectPayTypeCommonBinding?,
        v: View?
    ) {
        // Selecting one row always clears the other row's selected state and check icon, so
        // exactly one type looks chosen.
        payType = 1
        binding?.wxSelectLayout?.isSelected = true
        binding?.zfbSelectLayout?.isSelected = false
        binding?.wxSelectIv?.isVisible = true
        binding?.zfbSelectIv?.isVisible = false
    }

    private fun onZfbSelected(
        binding: DialogWithdrawSelectPayTypeCommonBinding?,
        v: View?
    ) {
        payType = 2
        binding?.zfbSelectLayout?.isSelected = true
        binding?.wxSelectLayout?.isSelected = false
        binding?.zfbSelectIv?.isVisible = true
        binding?.wxSelectIv?.isVisible = false
    }

    fun setChecked(checked: Boolean) {
    }
}
