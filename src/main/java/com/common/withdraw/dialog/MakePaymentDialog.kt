/*
 * Shows a full-width payment-result popup whose colours, icons and texts follow payType (2 versus
 * any other value) and whose amount counts up from 0 in a flip-number view. The caller sets the
 * lateinit fields, then shows the popup; onCreate reads them once to fill the bound layout, dim
 * the window and optionally load a feed ad. Clicks report back through callback: 0 from the close
 * icon, and 2 from onDismiss. The ensure button dismisses and, for amounts above 1, opens
 * serviceUrl in a web page and reports to ServiceHelper.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogMakePaymentBinding
import com.garrilix.common.base.BaseCenterPopupView
import com.garrilix.toolweblib.ToolWebActivity
import unnamed.AdFacade
import unnamed.AppConfigStore
import unnamed.NumberParser
import unnamed.ScreenUtils
import unnamed.ServiceHelper

@SuppressLint("ViewConstructor")
class MakePaymentDialog(context: Context) : BaseCenterPopupView(context) {
    /**
     * The lateinit fields are read in onCreate, and callback is also read in onDismiss, so they
     * must be assigned before the popup is shown or Kotlin throws
     * UninitializedPropertyAccessException; adPosition is only read when an ad actually loads.
     */
    lateinit var money: String
    lateinit var bottomText: String
    lateinit var ensureText: String
    lateinit var serviceUrl: String
    /**
     * Value 2 picks the blue background, stroke and icons; every other value, including the
     * default 0, picks the green ones.
     */
    var payType: Int = 0
    var showAd: Boolean = false
    lateinit var adPosition: String
    lateinit var callback: (click: Int) -> Unit
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_payment
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(context)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth(context)
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    override fun onDismiss() {
        super.onDismiss()
        // Sends 2 on every dismissal, after the base class's own dismiss handling.
        callback.invoke(2)
    }

    fun loadAd(layout: FrameLayout) {
        // The ad-free flag wins over showAd and the config switch, and it hides the container so
        // it takes no space.
        if(AppConfigStore.isAdFree()){
            layout.visibility=View.GONE
            return
        }
        Log.e("jdoe", "context:" + context)
        // Feed ads need an Activity, so a popup built on a non-Activity context leaves the
        // container as the layout defines it.
        if (context is Activity) {
            Log.e("jdoe", "展示信息流")
            AdFacade.showSmallFeedAd(context as Activity, layout,adPosition)

        }
    }

    @SuppressLint("CutPasteId")
    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            // The !! throws if the dialog has no window; dim and FLAG_DIM_BEHIND together darken
            // the screen behind to 70%.
            val attrs: WindowManager.LayoutParams = it.window?.attributes!!
            attrs.dimAmount = 0.7f
            it.window?.attributes = attrs
            it.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }


        val binding = DataBindingUtil.bind<DialogMakePaymentBinding>(contentView)
        binding?.let {
            //弹窗背景色
            val colorBg = when (payType) {
                2 -> "#1576FB"
                else -> "#1CBB20"
            }
            val builder = it.shapeBg.shapeDrawableBuilder
            builder.setSolidColor(Color.parseColor(colorBg))
            builder.intoBackground()
            // An ad loads only when showAd is true, the app config exists and its
            // dialog_bottom_ad_switch is on.
            if (showAd) {
                val adConfigBean = AppConfigStore.appConfig
                if (adConfigBean != null) {
                    if (adConfigBean.dialog_bottom_ad_switch) {
                        loadAd(it.ttAdContainer)
                    }
                }
            }
            it.payTypeTv.text = when (payType) {
                2 -> "zfb;tx;"
                else -> "微信tx;"
            }
            it.payTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                when (payType) {
                    2 -> R.mipmap.icon_success_zfb
                    else -> R.mipmap.icon_success_wx
                },
                0,
                0
            )
            // takeIf keeps the blue resource only when payType is 2; otherwise the elvis falls
            // back to the green one.
            it.ensureTv.setStrokeColor(context.resources.getColor(R.color.color_0D3881.takeIf { payType==2 }?: R.color.color_0A4B0E))
            it.ensureTv.setBackgroundResource(R.mipmap.icon_withdraw_success_blue.takeIf { payType== 2 }?: R.mipmap.icon_withdraw_success_green)
            it.bottomTv.text=bottomText
            it.ensureTv.text=ensureText
            it.moneyTv.text="${money}yuan;"
            // An amount that fails to parse counts as 0, so the close icon shows for amounts up to
            // 1 and hides above 1, when only the ensure button remains.
            it.closeIv.visibility = if ((NumberParser.parseFloat(money)?:0f) > 1) View.GONE else View.VISIBLE
            val moneyValue = NumberParser.parseFloat(money)?:0f
            it.flipMoneyTv.apply {
                setCharDefaultBackground(
                    when (payType) {
                        2 -> R.drawable.bg_ff55adff_radius_6
                        else -> R.drawable.bg_ff17aa33_radius_6
                    }
                )
                // 增大步长，直到跳动次数少于 30 次
                var rate = 0.05f
                // rate grows by 1 from 0.05 until fewer than 30 steps remain; for 50 it goes 0.05
                // (1000 steps), then 1.05 (about 47.6), then stops at 2.05 (about 24.4).
                while ((moneyValue / rate) >= 30) {
                    rate++
                }
                // Whole amounts of at least 100 show no decimals, so 100 gives "100"; 99 or 100.5
                // keep two decimals.
                val formatString =
                    if (moneyValue >= 100 && (moneyValue - moneyValue.toInt()) == 0f) "%.0f" else "%.2f"
                if (money.split(".").size >= 2) {
                    setValues(0f, moneyValue, 1000L, rate, formatString)
                } else {
                    setValues(0f, moneyValue, 1000L, rate, formatString)
                }
            }
            it.closeIv.setOnClickListener {
                onCloseClick(true)
            }
            it.ensureTv.setOnClickListener {
                onServiceClick(true)
            }
            Log.e("jdoe", "isShowAd:" + showAd)
            Log.e(
                "jdoe",
                "isDialog_bottom_ad_switch:" + AppConfigStore.appConfig?.dialog_bottom_ad_switch
            )
        }
    }

    private fun onCloseClick(click: Boolean) {
        callback.invoke(0)
        dismiss()
    }

    private fun onServiceClick(click: Boolean) {
        dismiss()
        // The popup is dismissed before the check, so onDismiss fires even when no web page opens
        // for amounts of 1 or less.
        if ((NumberParser.parseFloat(money)?:0f)> 1) {
            ToolWebActivity.start(context, serviceUrl, "客服反馈",  true)
            ServiceHelper.getInstance().report()
        }
    }


}
