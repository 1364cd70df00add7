/*
 * Shows a full-screen, dimmed popup reporting a successful withdrawal, with the amount and the
 * stored account name. The serviceEnabled flag switches the shadow height, the gray group, the
 * centre icon and text, and the confirm button label between two layouts. Both buttons log an
 * event, pass a type code to callback, then dismiss. Only the confirm button in service mode goes
 * on to open waiterUrl as a web page and call ServiceHelper.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.garrilix.common.base.BaseFullScreenPopupView
import com.lxj.xpopup.enums.PopupAnimation
import unnamed.AppConfigStore
import unnamed.AppEnvironment
import unnamed.LogUtil
import unnamed.PopupAnimator
import unnamed.ScaleAlphaAnimator
import unnamed.ScreenUtil
import unnamed.ServiceHelper

/**
提现成功
 */
@SuppressLint("ViewConstructor")
class WithdrawSuccessNewDialog(
    activity: Activity,
    private val money: String,
    private val serviceEnabled: Boolean = false, // 是否需要客服审核
    bigDescText: String = "",
    private val bigBtnText: String = "",
    private val waiterUrl: String = "",
    val callback : (type : Int)->Unit
) : BaseFullScreenPopupView(activity) {

    /**
     * The layout is bound in onCreate with DataBindingUtil.bind on contentView.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_success_new
    }

    /**
     * Scales and fades the content in from the centre over the popup's animationDuration.
     */
    override fun getPopupAnimator(): PopupAnimator {
        return ScaleAlphaAnimator(popupContentView, animationDuration, PopupAnimation.ScaleAlphaFromCenter)
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        // Sets a 0.8 dim and writes the attributes back so the window applies the change, then
        // adds FLAG_DIM_BEHIND so the dim shows.
        dialog?.let {
            it.window?.attributes!!.apply {
                dimAmount = 0.8f
            }.let { layout ->
                dialog?.window?.attributes = layout
            }

            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // If bind gives null, apply is skipped, so no text is set and no click listener is
        // registered.
        DataBindingUtil.bind<DialogWithdrawSuccessNewBinding>(contentView)?.apply {
            titleTv.text = "微信tx;"
            descTv.text = "微信tx;"
            bottomText.text = "tx;成功"
            // Money is shown as given with a plus prefix, so "1.5" becomes "+1.5".
            moneyTv.text = "+$money"
            // Gets null if the config or its user_data is absent.
            accountTv.text = AppConfigStore.instance.getConfig()?.user_data?.uname
            // 设置阴影的高度
            val layoutParams = shapeView.layoutParams
            // The shadow is 133dp tall in service mode and 90dp otherwise, converted to pixels for
            // the screen density.
            layoutParams.height = ScreenUtil.dp2px(context, if (serviceEnabled) 133f else 90f)
            shapeView.layoutParams = layoutParams

            grayGroup.visibility = if (serviceEnabled) View.VISIBLE else View.GONE

            centerDotIv.setImageResource(if (serviceEnabled) R.mipmap.icon_withdraw_dialog_gt else R.mipmap.icon_withdraw_dialog_gou)

            centerDescTv.text = if (serviceEnabled) "联系客服进行人工审核" else "tx;成功"
            ensureTv.text = if (serviceEnabled) bigBtnText else "继续zq;"

            // Close reports type 1.
            closeIv.setOnClickListener {
                LogUtil.event("WithdrawSuccessNewDialog", "lottery_withdraw_close_type66")
                callback.invoke(1)
                dismiss()
            }

            // Confirm reports type 2 before dismissing; the web page opens after dismiss, and only
            // in service mode.
            ensureTv.setOnClickListener {
                LogUtil.event("WithdrawSuccessNewDialog", "lottery_withdraw_close_type55")
                callback.invoke(2)
                dismiss()

                if (serviceEnabled) {
                    AppEnvironment.openWebPage(context, waiterUrl, "客服反馈", true)
                    ServiceHelper.getInstance().open()
                }
            }
        }


    }

}
