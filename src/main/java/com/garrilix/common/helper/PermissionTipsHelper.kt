/*
 * Shows a popup near the top of an activity explaining why a permission is requested, with the
 * text picked by PermissionType. showTips inflates the tip layout, fills its text view, shows a
 * focusable popup and remembers it in popupWindow. dismissTips closes that remembered popup and
 * clears the field, so only the most recently stored popup can be closed through this object.
 */
package com.garrilix.common.helper

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.garrilix.common.R
import unnamed.DensityUtils

object PermissionTipsHelper {

    enum class PermissionType() {
        CAMERA, FILE, AUDIO, PHONE, CALENDAR;
    }

    /**
     * Chosen once, when the object is first loaded: Android 10 (Q) and later get the first
     * wording, earlier versions the second.
     */
    private val fileTip: String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "为了能正常读取设备信息,保证你能正常保存图片、视频和缓存信息到手机上使用,我们会向系统申请读取手机状态和写入外部存储卡权限。"
        else "为了能正常读取设备号码，保证您能正常保存图片、视频或者缓存信息到手机上使用，我们会向系统申请“读取手机状态和写入外部存储卡权限”。"

    private val cameraTip: String =
        "为了实现扫一扫、设置头像、设置个人主贡背景、发送带图或视频的音乐动态和私信功能，需要访问您的拍摄照片和录制权限，您如果拒绝开启，将无法使用上述功能。"

    private val audioTip: String =
        "为了能识别语音信息，需要申请麦克风权限，您如果拒绝开启，将无法使用上述功能。"

    private val phoneTip: String = "为了能正常读取设备号码，需要申请读取手机状态权限，您如果拒绝开启，将无法使用该功能"
    private val calendarTip: String =
        "我们申请访问日历权限是为了向您提供签到通知服务，如您不开启相应权限,将无使用该功能,但不影响您使用我们提供的其他服务"


    fun showTips(activity: Activity?, type: PermissionType) {
        // A null activity, or one without a window, shows nothing and leaves popupWindow
        // unchanged.
        val window = activity?.window ?: return
        val popupView = LayoutInflater.from(activity).inflate(R.layout.window_permissions_tips, null)
        val textView = popupView.findViewById<TextView>(R.id.textTv)
        val tip = when (type) {
            PermissionType.CAMERA -> cameraTip
            PermissionType.AUDIO -> audioTip
            PermissionType.FILE -> fileTip
            PermissionType.PHONE -> phoneTip
            PermissionType.CALENDAR -> calendarTip
        }
        textView.text = tip

        // The final true makes the popup focusable, so it takes key and touch focus from the
        // activity while shown.
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        popupWindow.isTouchable = true
        popupWindow.setTouchInterceptor { v, event ->
            interceptTouch(v, event)
            //return true then 事件消费了，不在外传，返回false则需要
        }
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        try {
            // Anchored to the decor view, centered horizontally and 50dp below the top; any
            // exception from showing is only printed, and the popup is still stored below.
            popupWindow.showAtLocation(window.decorView, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dp2px(activity, 50f))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.popupWindow = popupWindow
    }

    /**
     * Returning false leaves every touch to the popup's normal handling.
     */
    private fun interceptTouch(v: View, event: MotionEvent): Boolean {
        return false
    }

    /**
     * Calling this when no popup is stored does nothing.
     */
    fun dismissTips() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    private var popupWindow: PopupWindow? = null
}
