/*
 * An Alipay AuthProvider that holds a main-looper Handler and a fixed ALIPAY auth type, and
 * declares no methods of its own.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.garrilix.lib_pay.enums.AuthType

/**
 * 支付宝授权管理器
 */
class AlipayAuthManager : AuthProvider {
    private val handler = Handler(Looper.getMainLooper())
    private val type: AuthType = AuthType.ALIPAY
}
