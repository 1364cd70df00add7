package com.garrilix.toolweblib

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.util.ChannelHelper
import com.garrilix.common.util.HostConfig
import com.garrilix.toolweblib.jsinterfaces.ToolJsInterface
import com.garrilix.toolweblib.ui.ToolWebBaseReplaceFragmentActivity
import com.garrilix.toolweblib.ui.destory.LogoutFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppConfig
import unnamed.AppConfigStore
import unnamed.AppEnvironment
import unnamed.NetConfig
import unnamed.SpHelper
import server.LoopbackBackend
import com.garrilix.common.config.AppConstants
import com.garrilix.common.net.NetInit
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ToolWebActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The app (JlApplication) has set up AppEnvironment; its network is pointed at the loopback backend. */
    @Before
    fun setUp() {
        SpHelper.put("env", LoopbackBackend.start())
        NetInit.init(app, AppConstants.auto_appId, ChannelHelper.getChannel(), HostConfig.getBbzHost(), object : NetConfig {
            override fun getToken() = AppConfigStore.getToken() ?: ""
            override fun getUserId() = AppConfigStore.uid
        }, false)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /** Opens a page as the app does and returns the activity with the "android" bridge its page sees. */
    private fun open(url: String, title: String = "", showTitle: Boolean = false): Pair<ToolWebActivity, ToolJsInterface> {
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppEnvironment.openWebPage(opener, url, title, showTitle)
        val activity = Robolectric.buildActivity(ToolWebActivity::class.java, shadowOf(opener).nextStartedActivity).setup().get()
        val web = activity.findViewById<WebView>(R.id.web)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        return activity to shadowOf(web).getJavascriptInterface("android") as ToolJsInterface
    }

    @Test
    fun bridgeAnswersAppInfoFromTheRunningApp() {
        AppConfigStore.uid = "u-42"
        AppConfigStore.saveConfig(AppConfigBean().apply { user_data = AppConfigBean.UserData().apply { app_beian = "ICP 12345" } })
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        val (activity, bridge) = open("https://page.test/tool", "Tool", true)
        assertEquals("Tool", activity.findViewById<TextView>(R.id.tvTitle).text.toString())

        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        assertEquals(info.versionCode.toString(), bridge.getVersion())
        assertEquals(info.versionName ?: "", bridge.getVersionName())
        assertEquals(app.applicationInfo.loadLabel(app.packageManager).toString(), bridge.getAppName())
        assertEquals(AppConfig.APP_ID, bridge.getAppId())
        assertEquals(ChannelHelper.getChannel(), bridge.getChannel())
        assertEquals(HostConfig.getBbzHost(), bridge.getCurHost())
        assertEquals("ICP 12345", bridge.getRecordNumber())
        assertEquals("0", bridge.getSimCard())
        assertEquals("u-42", bridge.getUid())
    }

    @Test
    fun pageNavigationAndBackPress() {
        val (activity, bridge) = open("https://page.test/a")
        bridge.openNewPage("https://page.test/b")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ToolWebActivity::class.java.name, next.component?.className)
        assertEquals("https://page.test/b", next.getStringExtra("WEB_URL"))

        // A web view that has left the window (a closed web dialog) no longer takes the back press.
        val web = activity.findViewById<WebView>(R.id.web)
        val dialogWeb = WebView(activity)
        (activity.window.decorView as ViewGroup).addView(dialogWeb)
        ToolJsInterface(dialogWeb, activity)
        (activity.window.decorView as ViewGroup).removeView(dialogWeb)
        shadowOf(web).setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)

        shadowOf(web).setCanGoBack(false)
        bridge.goBack()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun destroyAccountOpensTheDeletionPageWhoseButtonDeletesTheAccount() {
        AppConfigStore.uid = "u-7"
        val (activity, bridge) = open("https://page.test/a")
        bridge.destroyAccount("https://page.test/destroy")
        val host = Robolectric.buildActivity(ToolWebBaseReplaceFragmentActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        val fragment = host.supportFragmentManager.fragments.single() as LogoutFragment
        assertEquals("https://page.test/destroy", shadowOf(fragment.mDatabinding.webviewId).lastLoadedUrl)
        shadowOf(Looper.getMainLooper()).idle()

        LoopbackBackend.requests.clear()
        fragment.mDatabinding.cencalBtn.performClick()
        idleUntil { host.isFinishing }
        val request = LoopbackBackend.requests.single { it.path == "user/destroyAccount" }
        assertEquals("u-7", request.params["uid"])
        assertEquals("", AppConfigStore.uid)
    }

    @Test
    fun recallAuthDialogOpensTheAppSettingsOrCloses() {
        val (activity, bridge) = open("https://page.test/a")
        bridge.recallAuth()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val appName = app.applicationInfo.loadLabel(app.packageManager)
        assertEquals("如您撤回隐私协议，将无法体验${appName}的全部功能", dialog.findViewById<TextView>(R.id.tv_title).text.toString())

        dialog.findViewById<View>(R.id.stvConfirm).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.parse("package:${app.packageName}"), settings.data)

        dialog.findViewById<View>(R.id.stvCancel).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(dialog.isShowing)
    }
}
