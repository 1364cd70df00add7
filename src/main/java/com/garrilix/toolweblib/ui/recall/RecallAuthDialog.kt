/*
 * Centered popup about withdrawing the privacy agreement that offers to open this app's system
 * settings page. show builds a popup builder limited to the helper's maximum width and height and
 * attaches a new dialog to it; onCreate then binds the layout, sets AuthClickHandler as its
 * controller and puts the app name into the title.
 */
package com.garrilix.toolweblib.ui.recall

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.databinding.DataBindingUtil
import com.garrilix.toolweblib.R
import com.garrilix.toolweblib.databinding.ToolWebDialogRecallAuthBinding
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DialogHelper

@SuppressLint("ViewConstructor")
class RecallAuthDialog(private val mContext: Context) : CenterPopupView(mContext) {
    private var binding: ToolWebDialogRecallAuthBinding? = null

    override fun getImplLayoutId(): Int = R.layout.tool_web_dialog_recall_auth

    override fun onCreate() {
        super.onCreate()

        // Binds the already inflated layout view rather than inflating a new one.
        binding = DataBindingUtil.bind(popupImplView)
        binding?.controller = AuthClickHandler()

        // 设置动态标题
        binding?.tvTitle?.text = String.format(
            "如您撤回隐私协议，将无法体验%s的全部功能", DialogHelper.getAppName(context)
        )
    }

    inner class AuthClickHandler {
        /**
         * 打开应用设置页面
         */
        fun openAppSettings() {
            try {
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // A package: URI with this app's package name selects its own details page.
                    data = Uri.parse("package:${mContext.packageName}")
                }
                mContext.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 关闭弹窗
         */
        fun dismissDialog() {
            dismiss()
        }
    }

    companion object {
        fun show(mContext: Context) {
            val builder = DialogHelper.createPopupBuilder(mContext).apply {
                maxWidth(DialogHelper.getMaxWidth(mContext))
                maxHeight(DialogHelper.getMaxHeight(mContext))
            }
            val view: BasePopupView = RecallAuthDialog(mContext)
            // asCustom applies the builder's settings, including the size limits, to the view
            // before it is shown.
            builder.asCustom(view)
            view.show()
        }
    }
}
