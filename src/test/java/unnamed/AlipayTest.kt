package unnamed

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.lib_pay.enums.PayType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.LoopbackBackend
import server.WithdrawEndpoints

/** Alipay: the withdraw's Alipay bind and a page's Alipay pay. */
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

    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what, done())
    }

    private fun withdrawToAlipay() = WithdrawBaseViewModel().apply {
        attach(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        withdrawDirect(WithdrawInfoBean(withdraw_id = "w2", money = 0.3f, pay_type = 2, bind_zfb = false), 0)
    }

    private fun paths() = LoopbackBackend.requests.map { it.path }

    @Test
    fun withdrawBindsAlipayWithTheAuthCodeAndGoesOn() {
        AuthTask.signIn("2088000000000001")
        val vm = withdrawToAlipay()
        idleUntil("withdraw done") { vm.withdrawResult.value != null }
        assertEquals("2088000000000001", WithdrawEndpoints.accounts[2])
        assertEquals(listOf("User/alipayAuthInfo", "User/bindAlipay", "Withdraw/withdraw", "Withdraw/withdraw"), paths())
    }

    @Test
    fun cancelledAlipayAuthorisationInterruptsTheWithdraw() {
        val vm = withdrawToAlipay()
        idleUntil("interrupted") { vm.verifyFailed.value == true }
        assertEquals(listOf("User/alipayAuthInfo"), paths())
    }

    @Test
    fun aliPayIsPaidOnlyWhenAlipaySaysSo() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val order = "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22T1%22%2C%22total_amount%22%3A%226.00%22%7D&sign=s"
        val results = ArrayList<String>()
        val callback = object : PayProvider.PayCallback {
            override fun onSuccess(payType: PayType, payResult: Map<String, Any>) {
                results += "paid ${payResult["out_trade_no"]} ${payResult["total_amount"]}"
            }
            override fun onFailure(payType: PayType, resultStatus: String?, errorMsg: String?) { results += "failed $resultStatus" }
            override fun onCancel(payType: PayType) { results += "cancelled" }
        }
        PayHelper.aliPay(activity, order, callback)
        idleUntil("answered") { results.size == 1 }
        PayTask.payWith(true)
        PayHelper.aliPay(activity, order, callback)
        idleUntil("answered") { results.size == 2 }
        assertEquals(listOf("cancelled", "paid T1 6.00"), results)
    }
}
