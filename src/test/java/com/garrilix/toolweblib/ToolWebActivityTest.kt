/*
 * Launches the app from its launcher against the loopback backend with the tool switch on, then
 * checks what the tool web page and its "android" bridge do. start() is the shared entry. It seeds
 * the backend's config answer, runs the launcher and follows the intent the splash starts into a
 * ToolWebActivity. It returns that activity with the bridge registered on its web view. Each test
 * calls bridge methods and inspects the intents, dialogs, web view shadows and backend requests
 * that follow. Launch.reset() runs after every test.
 */
package com.garrilix.toolweblib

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
import com.garrilix.app.splash.Launch
import com.garrilix.common.util.ChannelHelper
import com.garrilix.common.util.HostConfig
import com.garrilix.toolweblib.jsinterfaces.ToolJsInterface
import com.garrilix.toolweblib.ui.ToolWebBaseReplaceFragmentActivity
import com.garrilix.toolweblib.ui.destory.LogoutFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppConfig
import unnamed.AppConfigStore
import unnamed.ServerUrls
import unnamed.SpHelper
import server.LoopbackBackend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ToolWebActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun reset() = Launch.reset()

    /**
     * The same wait as in the other tests, with a limit of 10.
     */
    private fun idleUntil(done: () -> Boolean) = Launch.runUntil("the condition", 10, done)

    /**
     * The app started from its launcher with the backend's tool switch on: the shell closes and the splash, having
     * fetched the config, opens the tool page with the main URL. Returns it with the "android" bridge its page sees.
     */
    private fun start(): Pair<ToolWebActivity, ToolJsInterface> {
        // The config the backend answers with: ad_switch 0 and tool_switch 1.
        Launch.backend(app) { put("ad_switch", 0); put("tool_switch", 1) }
        // The launcher shell must already be finishing once it has handed over to the splash.
        assertTrue(Launch.fromLauncher(app).get().isFinishing)
        assertTrue(LoopbackBackend.requests.any { it.path == "app/config" })
        // After this first launch, start_app_count reads 0.
        assertEquals(0, SpHelper.getInt("start_app_count"))
        // The next activity the application started must be ToolWebActivity, built from that very
        // intent.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ToolWebActivity::class.java.name, next.component?.className)
        val activity = Robolectric.buildActivity(ToolWebActivity::class.java, next).setup().get()
        val web = activity.findViewById<WebView>(R.id.web)
        // On setup the web view loads ServerUrls.getMainUrl().
        assertEquals(ServerUrls.getMainUrl(), shadowOf(web).lastLoadedUrl)
        return activity to shadowOf(web).getJavascriptInterface("android") as ToolJsInterface
    }

    @Test
    fun bridgeAnswersAppInfoFromTheRunningApp() {
        // With no SIM in the device, getSimCard is expected to answer "0".
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        val (_, bridge) = start()

        // The manifest's version, and the app's one name as the code gives it.
        assertEquals("1", bridge.getVersion())
        assertEquals("1.0", bridge.getVersionName())
        assertEquals(AppConfig.appName, bridge.getAppName())
        assertEquals(AppConfig.APP_ID, bridge.getAppId())
        assertEquals(ChannelHelper.getChannel(), bridge.getChannel())
        // getCurHost answers whatever HostConfig.getBbzHost() gives.
        assertEquals(HostConfig.getBbzHost(), bridge.getCurHost())
        assertEquals("ICP-00000000", bridge.getRecordNumber())
        assertEquals("0", bridge.getSimCard())
        assertEquals("10086", bridge.getUid())
    }

    @Test
    fun pageNavigationAndBackPress() {
        val (activity, bridge) = start()
        // openNewPage does not load the URL in this view. It starts another ToolWebActivity with
        // the URL in the WEB_URL extra.
        bridge.openNewPage("https://page.test/b")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ToolWebActivity::class.java.name, next.component?.className)
        assertEquals("https://page.test/b", next.getStringExtra("WEB_URL"))

        // A web view that has left the window (a closed web dialog) no longer takes the back press.
        val web = activity.findViewById<WebView>(R.id.web)
        val dialogWeb = WebView(activity)
        (activity.window.decorView as ViewGroup).addView(dialogWeb)
        // A second bridge is bound to the dialog web view while that view is attached. The view is
        // then removed before the back press, so the press must reach the main web view.
        ToolJsInterface(dialogWeb, activity)
        (activity.window.decorView as ViewGroup).removeView(dialogWeb)
        // With history present, one back press makes the web view go back once and leaves the
        // activity open.
        shadowOf(web).setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)

        // Without history, the bridge's goBack finishes the activity.
        shadowOf(web).setCanGoBack(false)
        bridge.goBack()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun destroyAccountOpensTheDeletionPageWhoseButtonDeletesTheAccount() {
        val (activity, bridge) = start()
        // destroyAccount starts ToolWebBaseReplaceFragmentActivity, which hosts a single
        // LogoutFragment loading the given URL.
        bridge.destroyAccount("https://page.test/destroy")
        val host = Robolectric.buildActivity(ToolWebBaseReplaceFragmentActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        val fragment = host.supportFragmentManager.fragments.single() as LogoutFragment
        assertEquals("https://page.test/destroy", shadowOf(fragment.mDatabinding.webviewId).lastLoadedUrl)
        // Runs the main looper's pending tasks before the button is clicked.
        shadowOf(Looper.getMainLooper()).idle()

        // Cleared so that single() below sees only the request the click sends.
        LoopbackBackend.requests.clear()
        // The click sends user/destroyAccount with the current uid, and the host finishes once the
        // answer arrives.
        fragment.mDatabinding.cencalBtn.performClick()
        idleUntil { host.isFinishing }
        val request = LoopbackBackend.requests.single { it.path == "user/destroyAccount" }
        assertEquals("10086", request.params["uid"])
        // After deletion the stored uid is the empty string.
        assertEquals("", AppConfigStore.uid)
    }

    @Test
    fun recallAuthDialogOpensTheAppSettingsOrCloses() {
        val (activity, bridge) = start()
        // The dialog appears only after the main looper is idled.
        bridge.recallAuth()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog title embeds AppConfig.appName.
        assertEquals("如您撤回隐私协议，将无法体验${AppConfig.appName}的全部功能", dialog.findViewById<TextView>(R.id.tv_title).text.toString())

        // Confirm opens this app's details page in system settings, addressed by a package: URI.
        dialog.findViewById<View>(R.id.stvConfirm).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.parse("package:${app.packageName}"), settings.data)

        // After Cancel, the looper is advanced one second before the dialog is checked as
        // dismissed.
        dialog.findViewById<View>(R.id.stvCancel).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(dialog.isShowing)
    }
}
