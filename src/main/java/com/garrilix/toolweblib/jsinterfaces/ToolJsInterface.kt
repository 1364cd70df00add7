/*
 * Exposes native actions and app data to page scripts as methods marked @JavascriptInterface.
 * Those methods are called on a thread other than the UI thread, so each one that touches views,
 * dialogs or activities posts its work through runOnUiThread. Construction also hooks the
 * activity's back button to goBack for as long as the web view is attached. The getters read
 * package info or the AppEnvironment config and fall back to 0, an empty string or null when that
 * data is unavailable.
 */
package com.garrilix.toolweblib.jsinterfaces

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.garrilix.toolweblib.ToolWebActivity
import com.garrilix.toolweblib.ui.ToolWebBaseReplaceFragmentActivity
import com.garrilix.toolweblib.ui.destory.LogoutFragment
import com.garrilix.toolweblib.ui.recall.RecallAuthDialog
import unnamed.AppEnvironment

/**
 * JS 与本地原生方法交互实现
 */
open class ToolJsInterface(var webView: WebView, var activity: FragmentActivity) {

    init {
        // Starts enabled only if the web view is already attached; the listener below keeps it in
        // step afterwards.
        val backCallback = object : OnBackPressedCallback(webView.isAttachedToWindow) {
            override fun handleOnBackPressed() {
                goBack()
            }

        }
        // Tied to the activity's lifecycle, so the dispatcher drops it when the activity is
        // destroyed; among enabled callbacks the last one added handles back.
        activity.onBackPressedDispatcher.addCallback(activity, backCallback)
        // Back reaches this page only while its web view is on screen, not after its dialog or page has closed.
        webView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) { backCallback.isEnabled = true }
            override fun onViewDetachedFromWindow(v: View) { backCallback.isEnabled = false }
        })
    }

    private val TAG = "ToolJsInterface"
    /**
     * 返回上一页，无法返回时关闭页面
     */
    @JavascriptInterface
    fun goBack() {
        Log.d("JsInteraction", "close")
        activity.runOnUiThread {
            // History comes first: after going from page A to B, one back returns to A and the
            // next one finishes the activity.
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                activity.finish()
            }
        }
    }

    /**
     * 关闭
     */
    @JavascriptInterface
    open fun close() {
        // Open so a subclass can close differently; by default it just finishes the activity.
        Log.d("JsInteraction", "close")
        activity.runOnUiThread {
            activity.finish()
        }
    }

    /**
     * 打开 RecallAuthDialog 弹窗
     */
    @JavascriptInterface
    fun recallAuth() {
        activity.runOnUiThread {
            RecallAuthDialog.show(activity)
        }
    }

    /**
     * 打开页面
     * @param:url
     */
    @JavascriptInterface
    fun openNewPage(url: String) {
        Log.d(TAG, "openNewPage() called with: url = $url")
        activity.runOnUiThread {
            // The new page opens with an empty title and no title bar, so it runs full screen.
            ToolWebActivity.start(activity, url, "", false)
        }
    }

    /**
     * 销毁账号
     */
    @JavascriptInterface
    fun destroyAccount(url: String?) {
        activity.runOnUiThread {
            // The url may be null; it is passed to a new LogoutFragment through this bundle under
            // the key "url".
            val bundle = Bundle()
            bundle.putString("url", url)
            ToolWebBaseReplaceFragmentActivity.start(
                LogoutFragment(),
                activity,
                bundle
            )
        }
    }

    @JavascriptInterface
    fun getVersion(): String {
        // A failed lookup yields 0, so scripts get "0" instead of an error.
        val versionCode = getVersionCode(activity)
        Log.d(TAG, "getVersion() called versionCode=$versionCode")
        return versionCode.toString()
    }

    fun getVersionCode(context: Context): Int {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo?.versionCode ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    @JavascriptInterface
    fun getAppName(): String {
        return getAppName(activity)
    }

    fun getAppName(context: Context): String {
        return try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            // getApplicationLabel returns a CharSequence; a label that is not a String fails this
            // cast and the catch returns an empty string.
            packageManager.getApplicationLabel(applicationInfo) as String
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


    @JavascriptInterface
    fun getVersionName(): String {
        val versionName = getVersionName(activity)
        Log.d(TAG, "getVersionName() called versionName=$versionName")
        return versionName
    }

    fun getVersionName(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo?.versionName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @JavascriptInterface
    fun getAppId(): String? {
        // This and the following config getters return null when no app config is set.
        val config = AppEnvironment.instance.getAppConfig()
        val appId = config?.getAppId()
        Log.d(TAG, "getAppId() called appId=$appId")
        return appId
    }

    @JavascriptInterface
    fun getChannel(): String? {
        val config = AppEnvironment.instance.getAppConfig()
        val channel = config?.getChannel()
        Log.d(TAG, "getChannel() called channel=$channel")
        return channel
    }

    @JavascriptInterface
    fun getCurHost(): String? {
        val config = AppEnvironment.instance.getAppConfig()
        val curHost = config?.getCurHost()
        Log.d(TAG, "getCurHost() called curHost=$curHost")
        return curHost
    }

    @JavascriptInterface
    fun getRecordNumber(): String? {
        val config = AppEnvironment.instance.getAppConfig()
        // Serves the config's getIcp value under the name getRecordNumber, without logging.
        return config?.getIcp()
    }

    @JavascriptInterface
    fun getSimCard(): String? {
        val config = AppEnvironment.instance.getAppConfig()
        val simCard = config?.getSimCard()
        Log.d(TAG, "getSimCard() called simCard=$simCard")
        return simCard
    }

    @JavascriptInterface
    fun getUid(): String? {
        val config = AppEnvironment.instance.getAppConfig()
        val uid = config?.getUid()
        Log.d(TAG, "getUid() called uid =$uid")
        return uid
    }

    @JavascriptInterface
    fun closeApp() {
        Log.d(TAG, "closeApp() called")
        activity.runOnUiThread {
            // With no app config nothing is cleared and the call has no effect.
            val config = AppEnvironment.instance.getAppConfig()
            config?.clearAppData(activity, webView)
        }
    }


}
