package com.garrilix.lib_pay.pay

import com.garrilix.lib_pay.auth.LibAuthWXHandlerActivity
import com.garrilix.lib_pay.enums.PayType
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import unnamed.PayManager
import unnamed.WeChatPayHandler

/**
 * WeChat's pay answer: hands it to the callback [WeChatPayHandler] keeps for its prepay id, then closes.
 * Other answers are handled as in [LibAuthWXHandlerActivity].
 */
open class LibPayWXHandlerActivity : LibAuthWXHandlerActivity() {
    override fun onResp(resp: BaseResp?) {
        if (resp?.type != ConstantsAPI.COMMAND_PAY_BY_WX) return super.onResp(resp)
        val payResp = resp as PayResp
        val callback = PayManager.getPayHandler<WeChatPayHandler>(PayType.WEIXIN)?.removeCallback(payResp.prepayId)
        when (payResp.errCode) {
            BaseResp.ErrCode.ERR_OK -> callback?.onSuccess(PayType.WEIXIN, mapOf("prepayId" to payResp.prepayId))
            BaseResp.ErrCode.ERR_USER_CANCEL -> callback?.onCancel(PayType.WEIXIN)
            else -> callback?.onFailure(PayType.WEIXIN, payResp.errCode.toString(), payResp.errStr)
        }
        finish()
    }
}
