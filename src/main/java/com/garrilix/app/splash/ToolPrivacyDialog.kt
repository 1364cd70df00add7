/*
 * Shows a privacy consent dialog that cannot be dismissed, turns the links in its HTML text into
 * AgreementSpan click targets, and reports the user's choice through PrivacyListener.
 * onCreateDialog locks the window against outside taps and the back key. onCreateView inflates the
 * binding and wires the content and buttons through bindContent, and onStart sizes the window once
 * it exists. The agreed flag is set first from DeviceInfo and then by the checkbox; it decides
 * whether the agree button calls onAgree or only shows a toast. showAllowingStateLoss adds the
 * fragment even after the host has saved its state.
 */
package com.garrilix.app.splash

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garrilix.app.R
import com.garrilix.app.databinding.ToolDialogPrivacyBinding
import com.garrilix.common.utils.ToastUtil
import unnamed.AgreementSpan
import unnamed.AppConfig
import unnamed.DeviceInfo

class ToolPrivacyDialog : DialogFragment() {
    private lateinit var binding: ToolDialogPrivacyBinding
    /**
     * Set through setListener before showing; while it is null, neither button does anything
     * beyond the agree toast.
     */
    private var listener: PrivacyListener? = null
    // 默认不选中
    private var agreed: Boolean = false

    fun setListener(listener: PrivacyListener) {
        this.listener = listener
    }

    interface PrivacyListener {
        fun onAgree(dialog: DialogFragment)
        fun onCancel(dialog: DialogFragment)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false) // 触摸 Dialog 区域外，Dialog 不消失
        dialog.setCancelable(false) // 弹出 Dialog 后，点击 返回键 Dialog 不消失
        // Returning true for KEYCODE_BACK consumes both its down and up events, so back never
        // closes the dialog while other keys pass through.
        dialog.setOnKeyListener { dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            isBackKeyEvent(
                dialogInterface,
                keyCode,
                event
            )
        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent; the dialog window supplies the layout params, and the width
        // is set later in onStart.
        binding = ToolDialogPrivacyBinding.inflate(inflater)
        bindContent()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // The width is 85% of the screen, e.g. 1080 px gives 918; with no context it falls to
            // 0.
            val width = (context?.resources?.displayMetrics?.widthPixels?: 0) * 0.85f
            it.setLayout(width.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }


    private fun bindContent() {
        var html = getString(R.string.tool_privacy_content, AppConfig.appName)
        val  spanned = Html.fromHtml(html )
        // Link positions are read from the original spanned text before the builder's copies are
        // cleared.
        val urlSpans = spanned.getSpans(0, spanned.length, URLSpan::class.java)
        val spanBuilder = SpannableStringBuilder(spanned)
        // Drops every copied span, including any styling from the HTML, so only the AgreementSpans
        // set below remain.
        spanBuilder.clearSpans()
        // Links are numbered in the order getSpans returns them, so the index passed to
        // AgreementSpan identifies which link was tapped; e.g. the first link gets 0.
        urlSpans.forEachIndexed { index,it ->
            spanBuilder.setSpan(
                AgreementSpan(index,requireContext()),
                spanned.getSpanStart(it), spanned.getSpanEnd(it),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )

        }
        // Without LinkMovementMethod the TextView would not route taps to the spans.
        binding.tvContent.movementMethod=LinkMovementMethod.getInstance()
        binding.tvContent.text = spanBuilder
        // When consent is required, the checkbox is shown and agree stays blocked until it is
        // ticked; otherwise consent is preset and the checkbox hidden.
        if (DeviceInfo.isAgreementRequired()) {
            agreed = false
            binding.layoutAgreement.visibility = View.VISIBLE
        } else {
            agreed = true
            binding.layoutAgreement.visibility = View.GONE
        }
        binding.ckAgreement.setOnCheckedChangeListener { _, isChecked ->
            agreed = isChecked
        }
        binding.btnCancel.setOnClickListener {
            listener?.onCancel(this)
        }
        binding.btnAgree.setOnClickListener {
            if (agreed) {
                listener?.onAgree(this)
            } else {
                ToastUtil.show("请先勾选同意用户协议和隐私政策")
            }
        }
    }




    /**
     * 返回的键盘事件
     */
    private fun isBackKeyEvent(
        dialogInterface: DialogInterface?,
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        // 手机返回键的_KEYCODE_BACK，识别为返回键
        return keyCode == KeyEvent.KEYCODE_BACK
    }


    /**
     * Counts as showing while the window is visible or while the fragment is still added, even
     * before its window appears.
     */
    fun isShowingDialog(): Boolean {
        Log.d(
            "HintDialog",
            "isShowing() called dialog?.isShowing=${this.dialog?.isShowing} isAdded=$isAdded"
        )
        dialog?.let {
            if (it.isShowing) {
                return true
            }
        }
        return isAdded
    }


    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        // 模拟弹窗
        // mDismissed 设置false,让弹窗显示出来。最后通过 mShownByMe 设置成true
        val dismissField = DialogFragment::class.java.getDeclaredField("mDismissed")
        dismissField.isAccessible = true
        dismissField[this] = false
        // 还原 mShownByMe 为 true
        val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
        shownByMeField.isAccessible = true
        shownByMeField[this] = true
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws after
        // onSaveInstanceState, but this add may be lost if that saved state is later restored.
        ft.commitAllowingStateLoss()
    }

}
