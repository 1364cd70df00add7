package unnamed

import androidx.fragment.app.FragmentActivity

/**
 * Binds the user's Alipay account for withdrawal. The Alipay authorisation and the backend bind are the
 * bind issue's (issue 10); until they are in, the bind reports an error and the withdraw stops there.
 */
class AlipayBindHelper(private val activity: FragmentActivity, private val view: ZfbBindView) {
    fun start() = view.onBindError("支付宝绑定暂不可用")
}
