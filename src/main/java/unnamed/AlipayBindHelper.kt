package unnamed

import androidx.fragment.app.FragmentActivity
import com.common.withdraw.util.ali.AliAuthHelper

/**
 * Binds the user's Alipay account for withdrawal: the signed auth string from the backend, Alipay's
 * authorisation with it, then the auth code bound at the backend. The view may be called off the main thread.
 */
class AlipayBindHelper(private val activity: FragmentActivity, private val view: ZfbBindView) {
    fun start() = WxLoginApi.of(this).alipayAuthInfo(ResultCallback({ authInfo ->
        AliAuthHelper.authV2(activity, authInfo, { info ->
            WxLoginApi.of(this).bindAlipay(info.authCode, info.userId, info.alipayOpenId,
                ResultCallback({ view.onZfbBindSuccess() }, { view.onBindFailed(it.errorMsg) }))
        }, { view.onBindFailed("支付宝授权失败") })
    }, { view.onBindError(it.errorMsg) }))
}
