/*
 * Tests the first-run privacy dialog the splash shows while consent is unset. The dialog text
 * names the app and carries two links. Agree stores consent and leads to the app/config request,
 * but with one manufacturer it first needs the agreement ticked. Cancel kills the process. Each
 * test builds a fresh SplashActivity, idles the main looper and finds the dialog by its fragment
 * tag. Launch.reset restores the shared backend data and shell state afterwards.
 */
package com.garrilix.app.splash

import android.app.Application
import android.os.Process
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrilix.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess
import server.LoopbackBackend
import unnamed.AppConfig
import unnamed.AppSwitchConfig
import unnamed.PolicyUrls

@RunWith(RobolectricTestRunner::class)
class ToolPrivacyDialogTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var splash: SplashActivity

    @Before
    fun firstRun() {
        // Default backend config; consent is left unset, so the splash opens the dialog.
        Launch.backend(app)
    }

    @After
    fun reset() = Launch.reset()

    private fun dialog(): ToolPrivacyDialog {
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The dialog fragment is added asynchronously, so the looper is idled before the tag
        // lookup, which would otherwise return null and fail the cast.
        ShadowLooper.idleMainLooper()
        return splash.supportFragmentManager.findFragmentByTag("ToolPrivacyDialog") as ToolPrivacyDialog
    }

    private fun ToolPrivacyDialog.click(id: Int) = requireView().findViewById<View>(id).performClick()

    @Test
    fun theLinksOpenTheAgreementThenThePrivacyPageAndAgreeStoresConsentAndGoesOn() {
        val dialog = dialog()
        val text = dialog.requireView().findViewById<TextView>(R.id.tvContent)
        assertTrue(text.text.contains(AppConfig.appName))

        val spanned = text.text as Spanned
        // Spans are sorted by their start offset so that the first link in the text is compared
        // with the agreement URL and the second with the privacy URL.
        val links = spanned.getSpans(0, text.length(), ClickableSpan::class.java).sortedBy { spanned.getSpanStart(it) }
        // Each click must start a web activity; its WEB_URL extra is read from the next started
        // intent.
        val pages = links.map { it.onClick(text); shadowOf(app).nextStartedActivity.getStringExtra("WEB_URL") }
        assertEquals(listOf(PolicyUrls.getAgreementUrl(), PolicyUrls.getPrivacyUrl()), pages)

        dialog.click(R.id.btnAgree)
        assertTrue(AppSwitchConfig.isAgreePrivacy())
        // Agreeing must go on to request app/config from the backend; the loop waits until that
        // request is logged.
        Launch.runUntil("the config request") { LoopbackBackend.requests.any { it.path == "app/config" } }
        // After agreeing, the dialog is no longer added to its activity.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun whereTheAgreementMustBeTickedAgreeWaitsForTheTick() {
        // With this manufacturer set, agree only counts once the agreement checkbox is ticked.
        ShadowBuild.setManufacturer("HUAWEI")
        val dialog = dialog()

        dialog.click(R.id.btnAgree)
        assertFalse(AppSwitchConfig.isAgreePrivacy())
        dialog.click(R.id.ckAgreement)
        dialog.click(R.id.btnAgree)
        assertTrue(AppSwitchConfig.isAgreePrivacy())
    }

    @Test
    fun cancelExitsTheAppWithoutConsent() {
        dialog().click(R.id.btnCancel)

        // ShadowProcess records the kill of the app's own process instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertTrue(splash.isFinishing)
        assertFalse(AppSwitchConfig.isAgreePrivacy())
    }
}
