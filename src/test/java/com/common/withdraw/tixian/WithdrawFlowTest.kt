/*
 * End-to-end Robolectric tests of the withdraw flow against LoopbackBackend, a local server whose
 * WithdrawEndpoints record SMS codes, payouts and account names. Each test starts a withdraw
 * through a FeedPage bridge with JSON from info. It then drives the screen or dialog the flow
 * opens and waits with idleUntil for a withdrawSuccess or withdrawInterrupt script. Finally it
 * checks the order of Withdraw/ requests the backend saw. setUp resets the stores, captcha answer
 * and one-tap login, and grants the phone-number permission before each test.
 */
package com.common.withdraw.tixian

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.openadsdk.StandIn
import com.common.withdraw.R
import com.common.withdraw.dialog.AtmWithDrawADDialogFragment
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.feed.FeedJsInteraction
import com.garrilix.feed.FeedPage
import com.garrilix.feed.FeedPage.Companion.idleUntil
import com.garrilix.feed.dialog.CommonWebDialogFragment
import com.netease.nis.captcha.Captcha
import com.netease.nis.quicklogin.QuickLogin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.LoopbackBackend
import server.WithdrawEndpoints
import unnamed.AdConfig
import unnamed.AdIdConfig
import unnamed.AppConfigStore
import unnamed.AppContextHolder
import unnamed.ChannelConfig
import unnamed.NetManager
import unnamed.SpHelper
import unnamed.VerifyDialog

/** The withdraw flow from a feed page's "android" bridge to the page's withdrawSuccess / withdrawInterrupt. */
@RunWith(RobolectricTestRunner::class)
class WithdrawFlowTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val phone = "13800000000"

    @Before
    fun setUp() {
        AppConfigStore.init(app)
        // NetManager points at a freshly started loopback server, so the flow's requests reach
        // WithdrawEndpoints.
        NetManager.init(app, "app", "official", LoopbackBackend.start(), false)
        WithdrawEndpoints.reset()
        // Account 1 is named wx-user; the first test expects that name back in the page's answer.
        WithdrawEndpoints.accounts[1] = "wx-user"
        LoopbackBackend.requests.clear()
        Captcha.answerWith(false)
        QuickLogin.signIn(null)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_NUMBERS)
    }

    /**
     * Builds the withdraw JSON a page would send. captcha and phoneCheck set the two is_verify
     * flags, and video and big set the ad and review flags. For example, info(true, false) asks
     * for a captcha but no phone check.
     */
    private fun info(captcha: Boolean, phoneCheck: Boolean, payType: Int = 1, video: Boolean = false, big: Boolean = false) =
        """{"withdraw_id":"w1","captcha_id":"cap1","is_verify_captcha":$captcha,"is_verify_phone":$phoneCheck,""" +
            """"isNeedWithdrawVideo":$video,"isBig":$big,"bigVerifyContent":"大额审核",""" +
            """"bind_wx":true,"bind_zfb":true,"money":0.3,"pay_type":$payType,"prepay":1,"type":"1"}"""

    /**
     * Only Withdraw/ paths are compared, so other requests do not change the expected lists.
     */
    private fun paths() = LoopbackBackend.requests.map { it.path }.filter { it.startsWith("Withdraw/") }

    @Test
    fun withdrawRunsCaptchaThenSmsAndHandsTheResultToThePage() {
        WithdrawEndpoints.requireCaptcha = true
        WithdrawEndpoints.requirePhone = true
        Captcha.answerWith(true)
        // the user agreed to the terms on an earlier SMS screen
        SpHelper.putBoolean("KEY_MOBILE_AUTH_AGREE", true)
        val page = FeedPage()
        // The first withdraw asks for verification; the captcha and the SMS check follow, and a
        // second withdraw completes.
        page.android.startWithdraw(info(captcha = true, phoneCheck = true))
        // no one-tap number: the phone step falls back to the SMS screen
        var sms: FragmentActivity? = null
        // The SMS screen is started by intent, so the test builds the activity from that intent
        // once it shows up among the started activities.
        idleUntil("SMS screen opened") {
            val next = shadowOf(app).nextStartedActivity
            if (next?.component?.className == BaseReplaceFragmentActivity::class.java.name) {
                sms = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, next).setup().get()
            }
            sms != null
        }
        val screen = sms!!
        // The agree button shows the selected icon because the agreement was stored before the
        // flow began.
        assertEquals(R.mipmap.icon_select, shadowOf(screen.findViewById<View>(R.id.btn_agree).background).createdFromResId)
        screen.findViewById<EditText>(R.id.inputNumberEt).setText(phone)
        screen.findViewById<TextView>(R.id.getCaptchaTv).performClick()
        // The backend keeps the code it sent for each phone, and the test types that same code
        // back in.
        idleUntil("code sent") { WithdrawEndpoints.smsCodes[phone] != null }
        screen.findViewById<EditText>(R.id.inputCodeEt).setText(WithdrawEndpoints.smsCodes[phone])
        screen.findViewById<TextView>(R.id.btn_auth).performClick()
        idleUntil("page told of the withdraw") { page.answer.startsWith("javascript:withdrawSuccess(") }
        assertTrue(screen.isFinishing)
        assertTrue(page.answer, page.answer.contains("\"account_name\":\"wx-user\"") && page.answer.contains("\"status\":1"))
        assertEquals(listOf("Withdraw/withdraw", "Withdraw/verifyYiDun", "Withdraw/sendSms", "Withdraw/verifySms",
            "Withdraw/withdraw"), paths())
        // Two withdraw calls produce one payout; only the final one pays.
        assertEquals(1, WithdrawEndpoints.payouts.size)
    }

    @Test
    fun preWithdrawAdThenOneTapPhoneCheckSkipsTheSmsScreen() {
        WithdrawEndpoints.requirePhone = true
        QuickLogin.signIn(phone)
        StandIn.reset()
        AdIdConfig.apply { rewardAdId = "reward"; sequenceInterFullAdId = "inter" }
        AppContextHolder.init(app, AdConfig("5001", "app", "u1", "ch", ChannelConfig()), "app", "", { _, _, _ -> }, false)
        val page = FeedPage(AppConfigBean().apply { ad_switch = 1 })
        // video = true asks for the pre-withdraw ad, which ad_switch = 1 in the config allows.
        page.android.startWithdraw(info(captcha = false, phoneCheck = true, video = true))
        var atm: AtmWithDrawADDialogFragment? = null
        idleUntil("page told of the withdraw") {
            // The ATM dialog is captured while it is shown, since it may be gone by the time the
            // page gets its answer.
            atm = atm ?: page.page.childFragmentManager.fragments.filterIsInstance<AtmWithDrawADDialogFragment>().firstOrNull()
            page.answer.startsWith("javascript:withdrawSuccess(")
        }
        assertFalse(atm!!.isAdded)
        // phoneAuth replaces sendSms and verifySms because one-tap login returned a number.
        assertEquals(listOf("Withdraw/withdraw", "Withdraw/phoneAuth", "Withdraw/withdraw"), paths())
    }

    /** The web dialog's own bridge; a big withdraw explains itself before the captcha, closed here. */
    @Test
    fun webDialogWithdrawsBigAmountsAfterTheExplanationAndChecksThePhoneBehindItsPermission() {
        WithdrawEndpoints.requireCaptcha = true
        val page = FeedPage()
        // openModel shows a CommonWebDialogFragment whose WebView has its own "android" bridge,
        // separate from the page's.
        page.android.openModel(LoopbackBackend.start() + "feed/dialog.html")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.shell.supportFragmentManager.fragments.filterIsInstance<CommonWebDialogFragment>().single()
        val web = shadowOf(dialog.webView)
        val bridge = web.getJavascriptInterface("android") as FeedJsInteraction
        bridge.startWithdraw(info(captcha = true, phoneCheck = false, big = true))
        idleUntil("explained") { ShadowDialog.getLatestDialog() is VerifyDialog }
        val explanation = ShadowDialog.getLatestDialog()
        assertEquals("大额审核", explanation.findViewById<TextView>(R.id.tv_msg).text.toString())
        explanation.findViewById<View>(R.id.verify_btn).performClick()
        // Closing the explanation ends the withdraw with withdrawInterrupt on the dialog's
        // WebView, and nothing is paid.
        idleUntil("dialog's page told of the interrupt") { web.lastLoadedUrl == "javascript:withdrawInterrupt()" }
        assertTrue(WithdrawEndpoints.payouts.isEmpty())
        // its phone step passes the permission gate (as woven), then the one-tap check
        WithdrawEndpoints.requireCaptcha = false
        WithdrawEndpoints.requirePhone = true
        QuickLogin.signIn(phone)
        bridge.startWithdraw(info(captcha = false, phoneCheck = true))
        idleUntil("dialog's page told of the withdraw") { web.lastLoadedUrl!!.startsWith("javascript:withdrawSuccess(") }
    }

    @Test
    fun signWithdrawKeepsItsFlagAndARefusalReachesThePage() {
        val page = FeedPage()
        page.android.startSignWithdraw(info(captcha = false, phoneCheck = false))
        idleUntil("page told of the withdraw") { page.answer.startsWith("javascript:withdrawSuccess(") }
        // Both calls go to signWithdraw; the flow never switches to the plain withdraw path.
        assertEquals(listOf("Withdraw/signWithdraw", "Withdraw/signWithdraw"), paths())
        // no Alipay account at the backend: the sign withdraw is refused
        page.android.startSignWithdraw(info(captcha = false, phoneCheck = false, payType = 2))
        idleUntil("page told of the interrupt") { page.answer == "javascript:withdrawInterrupt()" }
        // The refused second sign withdraw adds no payout, so index 1 is empty.
        assertNull(WithdrawEndpoints.payouts.getOrNull(1))
    }
}
