/*
 * Keeps one payment provider and one login provider for each supported type, registered by init
 * along with the application and config. Lookups return null for types with no registration, and
 * pay forwards to the matching provider. init must run before application is read, because reading
 * that lateinit property earlier throws.
 */
package unnamed

import android.app.Activity
import android.app.Application
import com.garrilix.lib_pay.enums.AuthType
import com.garrilix.lib_pay.enums.PayType
import java.util.HashMap

object PayManager {
    lateinit var application: Application
        private set
    var config: PayConfig? = null
        private set


    private val payHandlers = HashMap<PayType, PayProvider>()

    private val authHandlers = HashMap<AuthType, AuthProvider>()

    fun init(application: Application, config: PayConfig) {
        this.application = application
        this.config = config
        // Calling init again replaces the handlers with new instances.
        payHandlers[PayType.WEIXIN] = WeChatPayHandler()
        payHandlers[PayType.ALIPAY] = AlipayProvider()
        authHandlers[AuthType.WEIXIN] = WeChatAuthHandler()
        authHandlers[AuthType.ALIPAY] = AlipayAuthManager()
    }


    fun getConfigId(): String? {
        return config?.getId()
    }

    fun <T : PayProvider> getPayHandler(payType: PayType): T? {
        return payHandlers[payType] as? T
    }


    fun <T : AuthProvider> getAuthHandler(authType: AuthType): T? {
        return authHandlers[authType] as? T
    }


    /**
     * For a type with no registered handler, pay does nothing and the callback is never called.
     */
    fun pay(activity: Activity, payType: PayType, payParams: Map<String, Any>, callback: PayProvider.PayCallback) {
        val handler = getPayHandler<PayProvider>(payType)
        handler?.pay(activity, payParams, callback)
    }


}
