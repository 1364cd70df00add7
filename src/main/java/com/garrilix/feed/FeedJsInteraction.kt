/*
 * Exposes native actions to a web page's JavaScript through a WebView bridge: each exposed method
 * either answers directly or moves its work onto the main thread with runOnUiThread or
 * MainThreadExecutor. Results return to the page by loading javascript: URLs such as
 * imageCropSuccess, saveVideoResult, closeDialog and payResult. Host-side reactions to withdraw,
 * photo-save and dialog-close calls go to an optional FeedJsListener. The camera flow depends on
 * call order: go2CameraPage registers this object with EventBus before opening photo selection, so
 * that initEvent can later hand the cropped image path back to the page.
 */
package com.garrilix.feed

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.common.bean.WxPayBean
import com.garrilix.common.photo.PhotoSelectFragment
import com.garrilix.common.utils.ToastUtil
import com.garrilix.feed.dialog.CommonWebDialogFragment
import com.garrilix.feed.ui.fragment.FeedWebFragment
import com.garrilix.lib_pay.enums.PayType
import com.garrilix.toolweblib.jsinterfaces.ToolJsInterface
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.PermissionWeaver
import unnamed.ActivityTracker
import unnamed.AppConfigStore
import unnamed.CacheCleaner
import unnamed.CalendarReminder
import unnamed.CalendarReminderUtils
import unnamed.DialogUtils
import unnamed.DismissListener
import unnamed.ImageCropEvent
import unnamed.IntHolder
import unnamed.JsonHelper
import unnamed.LiveDataHolder
import unnamed.MainThreadExecutor
import unnamed.PayHelper
import unnamed.PayProvider
import unnamed.RequiresCalendarPermission
import unnamed.SpHelper
import unnamed.MainThreadRunnable
import unnamed.VideoAlbumSaver

class FeedJsInteraction(webView: WebView, activity: FragmentActivity) : ToolJsInterface(webView, activity) {
    val TAG = "FeedJsInteraction"
    /**
     * The same activity given to the constructor; it supplies the fragment manager, the lifecycle
     * and the isFinishing checks used below.
     */
    var mActivity: FragmentActivity = activity
    /**
     * Stays null until setFeedJsListener is called; until then the forwarding methods do nothing.
     */
    private var jsListener: FeedJsListener? = null

    fun setFeedJsListener(jsListener: FeedJsListener?) {
        this.jsListener = jsListener
    }

    @JavascriptInterface
    override fun close() {
        Log.d(TAG, "close")
        // Bridge methods run on a WebView background thread, so finishing the activity is posted
        // to the UI thread.
        activity.runOnUiThread { activity.finish() }
    }

    @JavascriptInterface
    fun go2CameraPage() {
        // A no-argument entry for the page; it calls the Boolean overload with false, whose own
        // runOnUiThread then runs at once because it is already on the UI thread.
        activity.runOnUiThread { go2CameraPage(false) }
    }

    @RequiresCalendarPermission(permissions = [Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun go2PhotoSelect(activity: Activity) = PermissionWeaver.aroundBody(this, "go2PhotoSelect", activity) {
        BaseReplaceFragmentActivity.startFromFragment(PhotoSelectFragment(), mActivity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initEvent(event: ImageCropEvent) {
        Log.e(TAG, "收到图片结果:" + event.path)
        // Delivered on the main thread only while go2CameraPage's registration holds; the path is
        // placed inside single quotes as the argument of imageCropSuccess.
        webView.loadUrl("javascript:imageCropSuccess('" + event.path + "')")
    }

    /**
     * 保存视频
     */
    @JavascriptInterface
    fun saveVideo(arrayData: Array<String>) {
        Log.d(TAG, "saveVideo called：" + arrayData)

        // Joins the chunks in order, so ["ab", "cd"] becomes "abcd"; an empty array leaves the
        // builder empty, and it is still passed to the saver.
        val builder = StringBuilder()
        if (arrayData.isNotEmpty()) {
            arrayData.forEach { item: String ->
                builder.append(item + "")
            }
        }
        activity.runOnUiThread {
            // The saver gets the builder itself, not a String, and reports only success or
            // failure, as 'true' or 'false', to saveVideoResult.
            VideoAlbumSaver.saveVideoFromBase64(activity,
                    builder,
                    object : VideoAlbumSaver.AlbumSaveCallback {
                        override fun onFailure() {
                            webView.loadUrl("javascript:saveVideoResult('false')")
                        }

                        override fun onSuccess() {
                            webView.loadUrl("javascript:saveVideoResult('true')")
                        }
                    })
        }
    }

    @JavascriptInterface
    fun savePhoto(arrayData: Array<String>) {
        Log.d(TAG, "savePhoto called")
        activity.runOnUiThread {
            // The array is forwarded unchanged; the interface's default onPhotosSaved ignores it.
            jsListener?.onPhotosSaved(
                    arrayData
            )
        }
    }

    @JavascriptInterface
    fun go2CameraPage(isKouTu: Boolean = false) {
        Log.d(TAG, "go2CameraPage called" + "-isKouTu:" + isKouTu)
        activity.runOnUiThread {
            // EventBus rejects a second registration of the same subscriber, and this check also
            // keeps repeat calls from adding more lifecycle observers.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
                // Registered until the page's activity is destroyed, so the crop result still reaches it from the camera page.
                mActivity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) EventBus.getDefault().unregister(this)
                })
            }
            // The flag is stored before the picker opens so the pages that follow can read it.
            LiveDataHolder.flagLiveData.setValue(isKouTu)
            go2PhotoSelect(mActivity)
        }
    }

    @JavascriptInterface
    fun clearAppCache() {
        Log.d(TAG, "clearAppCache = ")
        // Runs directly on the bridge thread and returns nothing to the page.
        CacheCleaner.clear(AppConfigStore.getConfig())
    }

    @JavascriptInterface
    fun getAppCache(): String {
        Log.d(TAG, "getAppCache = ")
        var cacheSize: String = ""
        try {
            // Any exception is only printed, so the page then receives an empty string instead of
            // a size.
            cacheSize = CacheCleaner.size(AppConfigStore.getConfig()).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cacheSize
    }

    @JavascriptInterface
    fun switchTab(tabId: Int) {
        Log.d(TAG, "switchTab() called with: tabId = " + tabId)
        activity.runOnUiThread {
            // Any EventBus subscriber to IntHolder receives the tab id.
            EventBus.getDefault().post(IntHolder(tabId))
        }
    }

    @JavascriptInterface
    fun openModel(url: String) {
        Log.d(TAG, "openModel called-url:" + url)
        activity.runOnUiThread {
            val fragment = CommonWebDialogFragment.newInstance(url)
            fragment.setOnDismissListener(object : DismissListener {
                override fun onDismiss() {
                    Log.d(TAG, "closeDialog---")
                    // When the dialog is dismissed, the window is adjusted with 0 and then the
                    // page is told through closeDialog().
                    DialogUtils.adjustWindow(activity, 0)
                    webView.loadUrl("javascript:closeDialog()")
                }
            })
            fragment.show(mActivity.supportFragmentManager)
        }
    }

    /**
     * btnText：按钮的文案,弹窗按钮的文案，选填
     */
    @JavascriptInterface
    fun openNewPage(url: String, title: String, btnText: String) {
        Log.d(TAG, "openNewPage() called with: url = " + url + ",title:" + title + ",btnText:" + btnText)
        activity.runOnUiThread {
            // The literal text "undefined" is kept out of messageLiveData but still goes into the
            // bundle; the two-argument overload passes "", which is not "undefined", so
            // messageLiveData is set to "".
            if (btnText != "undefined") {
                LiveDataHolder.messageLiveData.value = btnText
            }
            FeedWebFragment().also {
                val bundle = Bundle()
                // The new page reads its address, title and button text from these three keys.
                bundle.putString("url", url)
                bundle.putString("title", title)
                bundle.putString("btnText", btnText)
                BaseReplaceFragmentActivity.startWithArgs(it, activity, bundle)
            }
        }
    }

    @JavascriptInterface
    fun openNewPage(url: String, title: String) {
        Log.d(TAG, "openNewPage() called with: url = " + url)
        // Delegates with an empty button text; see the "undefined" check above.
        openNewPage(url, title, "")
    }

    @JavascriptInterface
    fun startWithdraw(type: String?) {
        Log.e(TAG, "startWithdraw:" + type)
        MainThreadExecutor.execute(object : MainThreadRunnable {
            override fun run() {
                // Dropped once the activity is finishing, because the listener would act on a
                // closing page.
                if (mActivity.isFinishing) return
                // isNewSign takes its default of false, which is how this call differs from
                // startSignWithdraw.
                jsListener?.onWithdraw(type)
            }
        })
    }

    /**
     * 签到提现
     */
    @JavascriptInterface
    fun startSignWithdraw(type: String?) {
        Log.e(TAG, "startWithdraw:" + type)
        MainThreadExecutor.execute(object : MainThreadRunnable {
            override fun run() {
                if (mActivity.isFinishing) return
                // The same listener call as startWithdraw, with isNewSign set to true.
                jsListener?.onWithdraw(type, true)
            }
        })
    }

    @JavascriptInterface
    fun closeWebDialog() {
        Log.d(TAG, "closeWebDialog called")
        activity.runOnUiThread {
            jsListener?.onCloseDialog()
        }
    }

    @JavascriptInterface
    fun setCalendarRemind(days: Int, open: Boolean) {
        Log.e(TAG, "setCalendarRemind-called:" + days)
        MainThreadExecutor.execute(object : MainThreadRunnable {
            override fun run() {
                if (mActivity.isFinishing) return
                // open == false removes events with CalendarReminder.title through the
                // permission-aware helper, whatever the value of days.
                if (!open) {
                    CalendarReminderUtils.deleteCalendarEventWithPermission(
                            activity,
                            CalendarReminder.title
                    )
                } else {
                    // Adds a reminder only when none exists and days is positive; for example,
                    // days = 0 or an existing reminder makes the call do nothing.
                    if (!CalendarReminder.isReminderAdded(activity) && days > 0) {
                        CalendarReminder().also {
                            it.setDays(days)
                            it.setListener(object : CalendarReminder.ResultListener {
                                override fun onResult(isSuccess: Boolean) {
                                    // A failed add shows nothing to the user and reports nothing
                                    // to the page.
                                    if (isSuccess) ToastUtil.show("已成功添加至日历")
                                }
                            })
                            it.fetchPermission(activity, true)
                        }
                    }
                }
            }
        })
    }

    @JavascriptInterface
    fun isAdd2Calendar(): Boolean {
        // Answered synchronously on the bridge thread, so the page gets the boolean straight back.
        return CalendarReminder.isReminderAdded(activity)
    }

    @JavascriptInterface
    fun deleteCalendarRemind() {
        // Passes the current time in milliseconds along with the shared reminder title.
        CalendarReminderUtils.deleteEvent(
                activity,
                CalendarReminder.title,
                System.currentTimeMillis()
        )
    }

    @JavascriptInterface
    fun isFirstEnterApp(): Boolean {
        Log.d(TAG, "start_app_count= " + SpHelper.getInt("start_app_count"))
        Log.d(TAG, "isFirstEnterApp= " + (SpHelper.getInt("start_app_count") == 1))
        // True only when the stored count is exactly 1; a count of 2 gives false.
        return SpHelper.getInt("start_app_count") == 1
    }


    /**
     * Only onWithdraw must be implemented; the other two callbacks default to doing nothing.
     */
    interface FeedJsListener {
        fun onWithdraw(type: String?, isNewSign: Boolean? = false)
        fun onPhotosSaved(arrayData: Array<String>) {}
        fun onCloseDialog() {}
    }

    @JavascriptInterface
    fun wxPay(orderInfo: String) {
        Log.d(TAG, "wxPay called：" + orderInfo)
        try {
            activity.runOnUiThread {
                // The order JSON is parsed on the UI thread; if the bean is null or a field is
                // missing, an empty string is sent in its place.
                val payBean = JsonHelper.fromJson(orderInfo, WxPayBean::class.java)
                PayHelper.wxPay(activity,
                        payBean?.appid ?: "",
                        payBean?.partnerid ?: "",
                        payBean?.prepayId ?: "",
                        payBean?.packageX ?: "",
                        payBean?.noncestr ?: "",
                        payBean?.timestamp ?: "",
                        payBean?.sign ?: "", object : PayProvider.PayCallback {
                    override fun onFailure(payType: PayType, code: String?, msg: String?) {
                        Log.d(TAG, "wx onPayFail() called with: payType = $payType, code = $code, msg = $msg")
                        webView.loadUrl("javascript:payResult('false')")
                    }

                    // A cancel is only logged and nothing is sent to the page, so payResult fires
                    // only on success or failure.
                    override fun onCancel(payType: PayType) {
                        Log.d(TAG, "wx onPayCancel() called with: payType = $payType")
                    }

                    override fun onSuccess(payType: PayType, map: Map<String, Any>) {
                        Log.d(TAG, "wx onPaySuccess() called with: payType = $payType, map = $map")
                        webView.loadUrl("javascript:payResult('true')")
                    }

                })
            }
        } catch (e: Exception) {
        }

    }

    @JavascriptInterface
    fun aliPay(orderInfo: String) {
        Log.d(TAG, "aliPay called：" + orderInfo)
        try {
            activity.runOnUiThread {
                // The order string goes to the Alipay path unparsed, and results reach the page
                // through the same payResult calls as wxPay.
                PayHelper.aliPay(activity, orderInfo, object : PayProvider.PayCallback {
                    override fun onFailure(payType: PayType, code: String?, msg: String?) {
                        Log.d(TAG, "ali onPayFail() called with: payType = $payType, code = $code, msg = $msg")
                        webView.loadUrl("javascript:payResult('false')")
                    }

                    override fun onCancel(payType: PayType) {
                        Log.d(TAG, "ali onPayCancel() called with: payType = $payType")
                    }

                    override fun onSuccess(payType: PayType, map: Map<String, Any>) {
                        Log.d(TAG, "ali onPaySuccess() called with: payType = $payType, map = $map")
                        webView.loadUrl("javascript:payResult('true')")
                    }

                })
            }
        } catch (e: Exception) {
        }
    }

    @JavascriptInterface
    fun finishPage(finishCount: Int) {
        activity.runOnUiThread {
            Log.d(
                    TAG,
                    "finishActivity() called with: finishCount = " + finishCount
            )
            // The count from the page is passed straight to ActivityTracker, which decides which
            // activities are finished.
            ActivityTracker.getInstance().finishActivities(finishCount)
        }
    }
}
