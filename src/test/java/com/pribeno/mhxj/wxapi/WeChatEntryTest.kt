package com.pribeno.mhxj.wxapi

import android.app.Activity
import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.lib_pay.enums.PayType
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.LoopbackBackend
import server.WeChatOAuth
import server.WithdrawEndpoints
import unnamed.AppConfig
import unnamed.PayHelper
import unnamed.PayProvider

/** WeChat's answers through the two entry activities: the withdraw's WeChat bind and a page's WeChat pay. */
@RunWith(RobolectricTestRunner::class)
class WeChatEntryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // WeChat installed, signed with its certificate as the SDK checks it
        val sdkClass = javaClass.classLoader!!.getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")!!
        val cert = Regex("308202eb[0-9a-f]+").find(sdkClass.readBytes().toString(Charsets.ISO_8859_1))!!.value
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(cert))
        })
        WithdrawEndpoints.reset()
        LoopbackBackend.requests.clear()
    }

    /** What WeChat does to answer: the response, through the SDK's own channel, to the app's entry activity. */
    private fun answerIntent(entry: Class<out Activity>, resp: BaseResp) = Bundle().let {
        resp.toBundle(it)
        it.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = entry.name
            bundle = it
            content = "weixin://"
        })
        shadowOf(app).nextStartedActivity
    }

    private fun <T : Activity> answer(entry: Class<T>, resp: BaseResp): ActivityController<T> =
        Robolectric.buildActivity(entry, answerIntent(entry, resp)).setup()

    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what, done())
    }

    private fun authAnswer(errCode: Int, code: String?, state: String) =
        answer(WXEntryActivity::class.java, SendAuth.Resp().also { it.errCode = errCode; it.code = code; it.state = state })

    private fun startBind(): Pair<WithdrawBaseViewModel, String> {
        val vm = WithdrawBaseViewModel()
        vm.attach(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        vm.withdrawDirect(WithdrawInfoBean(withdraw_id = "w1", money = 0.3f, pay_type = 1, bind_wx = false), 0)
        val request = shadowOf(app).nextStartedActivity
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, request.getIntExtra("_wxapi_command_type", 0))
        return vm to request.getStringExtra("_wxapi_sendauth_req_state")!!
    }

    private fun paths() = LoopbackBackend.requests.map { it.path }

    @Test
    fun withdrawBindsWeChatThroughTheEntryActivityAndGoesOn() {
        val (vm, state) = startBind()
        assertEquals("wechat_sdk_bind_" + vm.hashCode(), state)
        val entry = authAnswer(BaseResp.ErrCode.ERR_OK, WeChatOAuth.grant(AppConfig.wechatAppId, "小明"), state)
        assertTrue(entry.get().isFinishing)
        idleUntil("withdraw done") { vm.withdrawResult.value != null }
        assertEquals("小明", WithdrawEndpoints.accounts[1])
        assertEquals(listOf("sns/oauth2/access_token", "sns/userinfo", "User/bindWechat", "Withdraw/withdraw",
            "Withdraw/withdraw"), paths())
        assertEquals(1, WithdrawEndpoints.payouts.size)
    }

    @Test
    fun aFailedSendOrARefusedCodeInterruptsTheWithdraw() {
        val (vm, state) = startBind()
        authAnswer(BaseResp.ErrCode.ERR_SENT_FAILED, null, state)
        idleUntil("interrupted after a failed send") { vm.verifyFailed.value == true }
        vm.verifyFailed.value = false
        vm.requestWxBind()
        // a code WeChat's server never granted: it answers with an error body
        authAnswer(BaseResp.ErrCode.ERR_OK, "forged", state)
        idleUntil("interrupted after a refused code") { vm.verifyFailed.value == true }
        assertEquals(listOf("sns/oauth2/access_token"), paths())
        assertTrue(WithdrawEndpoints.accounts.isEmpty())
    }

    @Test
    fun weChatPayAnswersReachThePayCallbackOfTheirOrder() {
        val results = ArrayList<String>()
        val callback = object : PayProvider.PayCallback {
            override fun onSuccess(payType: PayType, payResult: Map<String, Any>) { results += "paid ${payResult["prepayId"]}" }
            override fun onFailure(payType: PayType, resultStatus: String?, errorMsg: String?) { results += "failed $resultStatus" }
            override fun onCancel(payType: PayType) { results += "cancelled" }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        for (order in listOf("prepay-1", "prepay-2")) {
            PayHelper.wxPay(activity, AppConfig.wechatAppId, "partner", order, "Sign=WXPay", "nonce", "1700000000", "sign", callback)
        }
        val entry = answer(WXPayEntryActivity::class.java, PayResp().also { it.errCode = BaseResp.ErrCode.ERR_OK; it.prepayId = "prepay-1" })
        assertTrue(entry.get().isFinishing)
        // WeChat's next answer reaches the same (single-top) activity: it is the one handled
        entry.newIntent(answerIntent(WXPayEntryActivity::class.java,
            PayResp().also { it.errCode = BaseResp.ErrCode.ERR_USER_CANCEL; it.prepayId = "prepay-2" }))
        assertEquals(listOf("paid prepay-1", "cancelled"), results)
        fun refreshReceivers() = shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction(ConstantsAPI.ACTION_REFRESH_WXAPP) }
        assertEquals(1, refreshReceivers())
        entry.destroy()
        assertEquals(0, refreshReceivers())
    }
}
