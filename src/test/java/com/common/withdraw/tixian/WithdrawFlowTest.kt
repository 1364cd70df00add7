package com.common.withdraw.tixian

import android.app.Application
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.common.withdraw.R
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.feed.FeedJsInteraction
import com.garrilix.feed.ui.FeedMainWebActivity
import com.garrilix.feed.ui.fragment.FeedWebFragment
import com.netease.nis.captcha.Captcha
import com.netease.nis.quicklogin.QuickLogin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.LoopbackBackend
import server.WithdrawEndpoints
import unnamed.AppConfigStore
import unnamed.LiveDataHolder
import unnamed.NetManager

/** The withdraw flow from a feed page's "android" bridge to the page's withdrawSuccess / withdrawInterrupt. */
@RunWith(RobolectricTestRunner::class)
class WithdrawFlowTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val phone = "13800000000"

    @Before
    fun setUp() {
        AppConfigStore.init(app)
        NetManager.init(app, "app", "official", LoopbackBackend.start(), false)
        WithdrawEndpoints.reset()
        WithdrawEndpoints.accounts[1] = "wx-user"
        LoopbackBackend.requests.clear()
        Captcha.answerWith(false)
        QuickLogin.signIn(null)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_NUMBERS)
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what, done())
    }

    private lateinit var page: FeedWebFragment

    private fun openPage(): FeedJsInteraction {
        val activity = Robolectric.buildActivity(FeedMainWebActivity::class.java).setup().get()
        LiveDataHolder.appConfigLiveData.value = AppConfigBean().apply { feed_web_url = LoopbackBackend.start() + "feed/" }
        shadowOf(Looper.getMainLooper()).idle()
        page = activity.supportFragmentManager.fragments.filterIsInstance<FeedWebFragment>().single()
        return shadowOf(page.mDatabind.jlWebView).getJavascriptInterface("android") as FeedJsInteraction
    }

    private fun pageCall() = shadowOf(page.mDatabind.jlWebView).lastLoadedUrl ?: ""

    private fun info(captcha: Boolean, phoneCheck: Boolean, payType: Int = 1) =
        """{"withdraw_id":"w1","captcha_id":"cap1","is_verify_captcha":$captcha,"is_verify_phone":$phoneCheck,""" +
            """"bind_wx":true,"bind_zfb":true,"money":0.3,"pay_type":$payType,"prepay":1,"type":"1"}"""

    private fun paths() = LoopbackBackend.requests.map { it.path }.filter { it.startsWith("Withdraw/") }

    @Test
    fun withdrawRunsCaptchaThenSmsAndHandsTheResultToThePage() {
        WithdrawEndpoints.requireCaptcha = true
        WithdrawEndpoints.requirePhone = true
        Captcha.answerWith(true)
        openPage().startWithdraw(info(captcha = true, phoneCheck = true))
        // no one-tap number: the phone step falls back to the SMS screen
        var sms: FragmentActivity? = null
        idleUntil("SMS screen opened") {
            val next = shadowOf(app).nextStartedActivity
            if (next?.component?.className == BaseReplaceFragmentActivity::class.java.name) {
                sms = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, next).setup().get()
            }
            sms != null
        }
        val screen = sms!!
        screen.findViewById<EditText>(R.id.inputNumberEt).setText(phone)
        screen.findViewById<TextView>(R.id.getCaptchaTv).performClick()
        idleUntil("code sent") { WithdrawEndpoints.smsCodes[phone] != null }
        screen.findViewById<EditText>(R.id.inputCodeEt).setText(WithdrawEndpoints.smsCodes[phone])
        screen.findViewById<TextView>(R.id.btn_auth).performClick()
        idleUntil("page told of the withdraw") { pageCall().startsWith("javascript:withdrawSuccess(") }
        assertTrue(screen.isFinishing)
        assertTrue(pageCall(), pageCall().contains("\"account_name\":\"wx-user\"") && pageCall().contains("\"status\":1"))
        assertEquals(listOf("Withdraw/withdraw", "Withdraw/verifyYiDun", "Withdraw/sendSms", "Withdraw/verifySms",
            "Withdraw/withdraw"), paths())
        assertEquals(1, WithdrawEndpoints.payouts.size)
    }

    @Test
    fun oneTapPhoneCheckSkipsTheSmsScreen() {
        WithdrawEndpoints.requirePhone = true
        QuickLogin.signIn(phone)
        openPage().startWithdraw(info(captcha = false, phoneCheck = true))
        idleUntil("page told of the withdraw") { pageCall().startsWith("javascript:withdrawSuccess(") }
        assertEquals(listOf("Withdraw/withdraw", "Withdraw/phoneAuth", "Withdraw/withdraw"), paths())
    }

    @Test
    fun closedCaptchaInterruptsTheWithdraw() {
        WithdrawEndpoints.requireCaptcha = true
        openPage().startWithdraw(info(captcha = true, phoneCheck = false))
        idleUntil("page told of the interrupt") { pageCall() == "javascript:withdrawInterrupt()" }
        assertTrue(WithdrawEndpoints.payouts.isEmpty())
    }

    @Test
    fun signWithdrawKeepsItsFlagAndARefusalReachesThePage() {
        val bridge = openPage()
        bridge.startSignWithdraw(info(captcha = false, phoneCheck = false))
        idleUntil("page told of the withdraw") { pageCall().startsWith("javascript:withdrawSuccess(") }
        assertEquals(listOf("Withdraw/signWithdraw", "Withdraw/signWithdraw"), paths())
        // no Alipay account at the backend: the sign withdraw is refused
        bridge.startSignWithdraw(info(captcha = false, phoneCheck = false, payType = 2))
        idleUntil("page told of the interrupt") { pageCall() == "javascript:withdrawInterrupt()" }
        assertNull(WithdrawEndpoints.payouts.getOrNull(1))
    }
}
