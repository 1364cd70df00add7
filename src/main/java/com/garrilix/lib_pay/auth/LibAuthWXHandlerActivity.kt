/*
 * Receives WeChat OpenSDK callbacks in an activity. The API is created and registered with
 * PayManager's config id, then handed each incoming intent, and auth responses go to the
 * registered WeChat auth handler. A broadcast receiver registers the app again when WeChat signals
 * a refresh. It is registered during setup in onCreate and unregistered in onDestroy, so the two
 * calls must stay paired.
 */
package com.garrilix.lib_pay.auth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.lib_pay.enums.AuthType
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import unnamed.PayManager
import unnamed.WeChatAuthHandler

open class LibAuthWXHandlerActivity : AppCompatActivity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            api?.registerApp(PayManager.getConfigId())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWxApi()
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updating the stored intent keeps getIntent in step with the intent just handled.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onDestroy() {
        unregisterReceiver(refreshReceiver)
        super.onDestroy()
    }

    override fun onReq(req: BaseReq?) {
        //do nothing
    }

    override fun onResp(resp: BaseResp?) {
        if (resp?.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // 微信授权回调
            val response: SendAuth.Resp = resp as SendAuth.Resp
            val weChatHandler = PayManager.getAuthHandler(AuthType.WEIXIN) as WeChatAuthHandler?
                ?: return
            weChatHandler.onAuthResponse(response)
        }

        // Non-auth responses also reach this call and close the activity.
        finish()
    }

    private fun setupWxApi() {
        // The third argument enables signature checking.
        api = WXAPIFactory.createWXAPI(this, PayManager.getConfigId(), true)
        api?.registerApp(PayManager.getConfigId())

        // Registers the app again whenever WeChat (another app) broadcasts its refresh action.
        val filter = IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP)
        // From API 33 a receiver registered at runtime must state whether it is exported; it is
        // exported because WeChat sends the broadcast from another app.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(refreshReceiver, filter, RECEIVER_EXPORTED)
        else registerReceiver(refreshReceiver, filter)
    }
}
