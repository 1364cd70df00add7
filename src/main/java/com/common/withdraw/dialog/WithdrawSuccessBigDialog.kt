/*
 * Shows a full-screen success popup that scales and fades in from the centre, dims the screen
 * behind it to 80% and shows the amount prefixed with "+". The caller sets money, descText and
 * callback, plus ensureText and serviceUrl when serviceEnabled is true, before showing it. The
 * ensure button reports 2, dismisses, and opens the service page only when serviceEnabled is true.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessBigBinding
import com.garrilix.common.base.BaseFullScreenPopupView
import com.lxj.xpopup.enums.PopupAnimation
import unnamed.AppEnvironment
import unnamed.PopupAnimator
import unnamed.ScaleAlphaAnimator
import unnamed.ServiceHelper

@SuppressLint("ViewConstructor")
class WithdrawSuccessBigDialog(context: Context) : BaseFullScreenPopupView(context) {
    /**
     * When false, the button shows a fixed text and ensureText and serviceUrl are never read, so
     * they may stay unset.
     */
    var serviceEnabled = false
    lateinit var money: String
    lateinit var serviceUrl: String
    lateinit var ensureText:String
    lateinit var descText:String
    lateinit var callback: (click: Int) -> Unit

    override fun getPopupAnimator(): PopupAnimator? {
        // This replaces the base popup's animation with a scale plus alpha from the centre, using
        // the base animationDuration.
        return ScaleAlphaAnimator(popupContentView, animationDuration, PopupAnimation.ScaleAlphaFromCenter)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_success_big
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            // The !! throws if the dialog has no window.
            val attrs: WindowManager.LayoutParams = it.window?.attributes!!
            attrs.dimAmount = 0.8f
            it.window?.attributes = attrs
            it.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding = DataBindingUtil.bind<DialogWithdrawSuccessBigBinding>(contentView)
        binding?.let {
            // money is shown as given, so "5.00" appears as "+5.00" with no parsing or formatting.
            it.moneyTv.text="+"+money
            it.ensureTv.text = if(serviceEnabled){ ensureText }else{ "继续zq;" }
            it.descTv.text=descText
            it.ensureTv.setOnClickListener {
                onEnsureClick(true)
            }
        }
    }
    private fun onEnsureClick(click: Boolean) {
        // The callback runs before dismiss, and the web page opens only afterwards, so the caller
        // always hears 2 whether or not the page opens.
        callback.invoke(2)
        dismiss()
        if(serviceEnabled){
            AppEnvironment.openWebPage(context, serviceUrl, "客服反馈", true)
            ServiceHelper.getInstance().report()
        }
    }

}
