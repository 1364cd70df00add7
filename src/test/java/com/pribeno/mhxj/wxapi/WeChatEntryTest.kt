/*
 * Sends WeChat's replies to the app's entry activities and checks where they end up. The
 * destinations are the feed page's withdraw, which binds a WeChat account, the page's WeChat pay
 * results, WxBindPresenter's failure callbacks and the pay library's auth callback. setUp installs
 * a package named com.tencent.mm, signed with the certificate text found in the SDK's own class,
 * and clears the withdraw endpoints and the request log. answerIntent sends each reply through
 * MMessageActV2 the way WeChat would and captures the intent that results, and answer builds the
 * entry activity from that intent. Auth codes come from WeChatOAuth.grant, so the token and
 * user-info calls run against the loopback backend.
 */
package com.pribeno.mhxj.wxapi

import android.app.Activity
import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.common.withdraw.bean.WechatBean
import com.garrilix.feed.FeedPage
import com.garrilix.feed.FeedPage.Companion.idleUntil
import com.garrilix.lib_pay.auth.LibAuthWXHandlerActivity
import com.garrilix.lib_pay.enums.AuthType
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
import unnamed.AuthHandler
import unnamed.BindListener
import unnamed.PayManager
import unnamed.SpHelper
import unnamed.WeChatAuthHandler
import unnamed.WxBindPresenter
import unnamed.WxBindView
import java.util.concurrent.CopyOnWriteArrayList

/** WeChat's answers through the entry activities to a feed page (its withdraw's WeChat bind and its WeChat pay) and to the pay library's auth. */
@RunWith(RobolectricTestRunner::class)
class WeChatEntryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // WeChat installed, signed with its certificate as the SDK checks it
        val sdkClass = javaClass.classLoader!!.getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")!!
        // The SDK class file is read as raw bytes, and ISO-8859-1 maps each byte to one char so
        // the regex can find the hex text of the certificate inside it.
        val cert = Regex("308202eb[0-9a-f]+").find(sdkClass.readBytes().toString(Charsets.ISO_8859_1))!!.value
        // Installed under WeChat's package name with that signature, so that the SDK's
        // installed-and-signed check passes.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(cert))
        })
        // Bound accounts, payouts and the request log start empty in each test.
        WithdrawEndpoints.reset()
        LoopbackBackend.requests.clear()
    }

    /** What WeChat does to answer: the response, through the SDK's own channel, to the app's entry activity. */
    private fun answerIntent(entry: Class<out Activity>, resp: BaseResp) = Bundle().let {
        // The response writes its fields into the bundle, and the wx_token_key entry is set next
        // to them.
        resp.toBundle(it)
        it.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // The message targets the given entry class in this app. Robolectric records the start
        // instead of running it, and the recorded intent is returned.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = entry.name
            bundle = it
            content = "weixin://"
        })
        shadowOf(app).nextStartedActivity
    }

    /**
     * setup() runs create, start and resume, so the entry has handled the reply before this
     * returns.
     */
    private fun <T : Activity> answer(entry: Class<T>, resp: BaseResp): ActivityController<T> =
        Robolectric.buildActivity(entry, answerIntent(entry, resp)).setup()

    /**
     * A SendAuth reply to WXEntryActivity. The code may be null, as it is for a failed send.
     */
    private fun authAnswer(errCode: Int, code: String?, state: String) =
        answer(WXEntryActivity::class.java, SendAuth.Resp().also { it.errCode = errCode; it.code = code; it.state = state })

    private lateinit var page: FeedPage

    /** The page's startWithdraw to an unbound WeChat account: the auth request WeChat gets, and its state. */
    private fun startBind(): String {
        // A withdraw of 0.3 with pay_type 1 and bind_wx false, so the page must first bind WeChat
        // and sends an auth request.
        page.android.startWithdraw("""{"withdraw_id":"w1","money":0.3,"pay_type":1,"bind_wx":false}""")
        var request: Intent? = null
        // (the shell has asked for the splash screen first)
        idleUntil("auth request sent") {
            // Keeps the first started intent whose command type is SENDAUTH and skips any other,
            // such as the splash request. request is a var so a match found in one poll is kept
            // for the following polls.
            request = request ?: shadowOf(app).nextStartedActivity
                ?.takeIf { it.getIntExtra("_wxapi_command_type", 0) == ConstantsAPI.COMMAND_SENDAUTH }
            request != null
        }
        // The state the reply must echo back.
        return request!!.getStringExtra("_wxapi_sendauth_req_state")!!
    }

    /**
     * Paths of all backend requests, in the order they were logged.
     */
    private fun paths() = LoopbackBackend.requests.map { it.path }

    @Test
    fun withdrawFromThePageBindsWeChatThroughTheEntryActivityAndGoesOn() {
        page = FeedPage()
        val state = startBind()
        // The state ties the reply to the page's view model through its hashCode.
        assertEquals("wechat_sdk_bind_" + page.page.mViewModel.hashCode(), state)
        // A code granted for the app's WeChat app id together with a nickname, which the bind must
        // store as account 1.
        val entry = authAnswer(BaseResp.ErrCode.ERR_OK, WeChatOAuth.grant(AppConfig.wechatAppId, "小明"), state)
        // The entry activity is finishing once it has passed the reply on.
        assertTrue(entry.get().isFinishing)
        idleUntil("page told of the withdraw") { page.answer.startsWith("javascript:withdrawSuccess(") }
        assertEquals("小明", WithdrawEndpoints.accounts[1])
        // Token, user info and bind come first, then Withdraw/withdraw appears twice, while a
        // single payout is recorded.
        assertEquals(listOf("sns/oauth2/access_token", "sns/userinfo", "User/bindWechat", "Withdraw/withdraw",
            "Withdraw/withdraw"), paths())
        assertEquals(1, WithdrawEndpoints.payouts.size)
    }

    @Test
    fun aFailedSendOrARefusedCodeInterruptsTheWithdraw() {
        page = FeedPage()
        // A failed send carries no code and interrupts the withdraw without any backend call.
        authAnswer(BaseResp.ErrCode.ERR_SENT_FAILED, null, startBind())
        idleUntil("interrupted after a failed send") { page.answer == "javascript:withdrawInterrupt()" }
        // Loading about:blank replaces the page's last answer, so the next wait cannot match the
        // first interrupt.
        page.page.mDatabind.jlWebView.loadUrl("about:blank")
        // a code WeChat's server never granted: it answers with an error body
        authAnswer(BaseResp.ErrCode.ERR_OK, "forged", startBind())
        idleUntil("interrupted after a refused code") { page.answer == "javascript:withdrawInterrupt()" }
        // Only the second attempt reached the backend, and it stopped at the token request.
        assertEquals(listOf("sns/oauth2/access_token"), paths())
        assertTrue(WithdrawEndpoints.accounts.isEmpty())
    }

    @Test
    fun aLostConnectionForTheTokenIsToldOnTheMainThreadToTheViewOrInLoginModeTheListener() {
        // Points the WeChat API host at loopback port 1, so the token request cannot connect.
        SpHelper.put("wx_api_host", "http://127.0.0.1:1/")
        val told = CopyOnWriteArrayList<String>()
        // The view's failure callback records whether it ran on the main thread.
        val presenter = WxBindPresenter(Robolectric.buildActivity(Activity::class.java).setup().get(), object : WxBindView {
            override fun onBindSuccess(data: WechatBean?) {}
            override fun onBindFailed(reason: String?) { told += "view, main thread: " + (Looper.myLooper() == Looper.getMainLooper()) }
        })
        presenter.requestAccessToken("code")
        idleUntil("view told") { told.isNotEmpty() }
        // In login mode 1 the failure goes to the listener, and the view is not told a second
        // time.
        presenter.loginMode = 1
        presenter.listener = object : BindListener {
            override fun onLoginSuccess(bean: WechatBean) {}
            override fun onLoginFailed(msg: String) { told += "listener" }
        }
        presenter.requestAccessToken("code")
        idleUntil("told twice") { told.size == 2 }
        assertEquals(listOf("view, main thread: true", "listener"), told)
    }

    @Test
    fun anAuthAskedThroughThePayLibraryAnswersItsCaller() {
        val told = CopyOnWriteArrayList<Any?>()
        // The WEIXIN handler starts WeChat's auth request itself. Its state is read from that
        // intent and echoed in the reply.
        PayManager.getAuthHandler<WeChatAuthHandler>(AuthType.WEIXIN)!!.auth(Robolectric.buildActivity(Activity::class.java).setup().get(),
            object : AuthHandler.Callback {
                override fun onSuccess(authType: AuthType, result: Map<String, Any>) { told += result["nickname"] }
                override fun onFailure(authType: AuthType, code: String, msg: String?) { told += msg }
                override fun onCancel(authType: AuthType) { told += "cancelled" }
            })
        val request = shadowOf(app).nextStartedActivity
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, request.getIntExtra("_wxapi_command_type", 0))
        // The reply goes to the pay library's own handler activity rather than to WXEntryActivity.
        answer(LibAuthWXHandlerActivity::class.java, SendAuth.Resp().also {
            it.errCode = BaseResp.ErrCode.ERR_OK
            it.code = WeChatOAuth.grant(AppConfig.wechatAppId, "小红")
            it.state = request.getStringExtra("_wxapi_sendauth_req_state")
        })
        idleUntil("caller told") { told.isNotEmpty() }
        // The caller receives the nickname from user info through onSuccess.
        assertEquals(listOf("小红"), told)
    }

    @Test
    fun weChatPayAnswersReachThePageThatOrdered() {
        page = FeedPage()
        // Two orders are placed before any reply arrives, and each reply names its own prepayId.
        for (order in listOf("prepay-1", "prepay-2")) {
            page.android.wxPay("""{"appid":"${AppConfig.wechatAppId}","partnerid":"partner","prepayId":"$order",""" +
                """"package":"Sign=WXPay","noncestr":"nonce","timestamp":"1700000000","sign":"sign"}""")
        }
        // The success reply for prepay-1 gives the page payResult('true').
        val entry = answer(WXPayEntryActivity::class.java, PayResp().also { it.errCode = BaseResp.ErrCode.ERR_OK; it.prepayId = "prepay-1" })
        assertTrue(entry.get().isFinishing)
        assertEquals("javascript:payResult('true')", page.answer)
        // WeChat's next answer reaches the same (single-top) activity: it is the one handled
        entry.newIntent(answerIntent(WXPayEntryActivity::class.java,
            PayResp().also { it.errCode = BaseResp.ErrCode.ERR_COMM; it.prepayId = "prepay-2" }))
        // The error reply for prepay-2, delivered through newIntent to the same activity, gives
        // payResult('false').
        assertEquals("javascript:payResult('false')", page.answer)
        // Counts the receivers registered for the WeChat app refresh action.
        fun refreshReceivers() = shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction(ConstantsAPI.ACTION_REFRESH_WXAPP) }
        // The entry holds exactly one such receiver while alive and unregisters it on destroy.
        assertEquals(1, refreshReceivers())
        entry.destroy()
        assertEquals(0, refreshReceivers())
    }
}
