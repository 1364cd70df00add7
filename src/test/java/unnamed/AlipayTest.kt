/*
 * Robolectric tests of a feed page's Alipay paths: a withdraw to an unbound Alipay account
 * (pay_type 2, bind_zfb false), and a pay order passed through the page's android bridge. Each
 * test drives FeedPage through its android object and waits with idleUntil until page.answer holds
 * the expected javascript: call. It then checks the account WithdrawEndpoints stored and the paths
 * LoopbackBackend logged. setUp clears that shared backend state before each test, and tearDown
 * sets AuthTask and PayTask back to signIn(null) and payWith(false).
 */
package unnamed

import android.os.Looper
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import com.garrilix.feed.FeedPage
import com.garrilix.feed.FeedPage.Companion.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.LoopbackBackend
import server.WithdrawEndpoints

/** Alipay from a feed page: its withdraw's Alipay bind and its Alipay pay. */
@RunWith(RobolectricTestRunner::class)
class AlipayTest {
    @Before
    fun setUp() {
        WithdrawEndpoints.reset()
        LoopbackBackend.requests.clear()
    }

    @After
    fun tearDown() {
        AuthTask.signIn(null)
        PayTask.payWith(false)
    }

    private fun withdrawToAlipay() = FeedPage().apply {
        android.startWithdraw("""{"withdraw_id":"w2","money":0.3,"pay_type":2,"bind_zfb":false}""")
    }

    /**
     * Paths are kept in the order LoopbackBackend received them, so the asserts check order as
     * well as count.
     */
    private fun paths() = LoopbackBackend.requests.map { it.path }

    @Test
    fun withdrawBindsAlipayWithTheAuthCodeAndGoesOn() {
        // The id signed in with is the one expected under key 2 of WithdrawEndpoints.accounts once
        // User/bindAlipay has run.
        AuthTask.signIn("2088000000000001")
        val page = withdrawToAlipay()
        idleUntil("page told of the withdraw") { page.answer.startsWith("javascript:withdrawSuccess(") }
        assertEquals("2088000000000001", WithdrawEndpoints.accounts[2])
        assertEquals(listOf("User/alipayAuthInfo", "User/bindAlipay", "Withdraw/withdraw", "Withdraw/withdraw"), paths())
    }

    @Test
    fun cancelledAlipayAuthorisationInterruptsTheWithdraw() {
        // Nothing is signed in here, so the test expects only the auth info to be fetched, with no
        // bind or withdraw request after it.
        val page = withdrawToAlipay()
        idleUntil("page told of the interrupt") { page.answer == "javascript:withdrawInterrupt()" }
        assertEquals(listOf("User/alipayAuthInfo"), paths())
    }

    @Test
    fun aliPayFromThePageIsPaidOnlyWhenAlipaySaysSo() {
        val page = FeedPage()
        val main = shadowOf(Looper.getMainLooper())
        val order = "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22T1%22%2C%22total_amount%22%3A%226.00%22%7D&sign=s"
        // The answer after loading, kept to show that the cancelled pay leaves it unchanged.
        val loaded = page.answer
        page.android.aliPay(order)
        // Alipay's answer (cancelled) comes back to the main thread: the page is not told it was paid
        val end = System.currentTimeMillis() + 10_000
        while (main.isIdle && System.currentTimeMillis() < end) Thread.sleep(5)
        main.idle()
        assertEquals(loaded, page.answer)
        // From here PayTask reports a paid order, so the same call must end in payResult('true').
        PayTask.payWith(true)
        page.android.aliPay(order)
        idleUntil("page told") { page.answer == "javascript:payResult('true')" }
    }
}
