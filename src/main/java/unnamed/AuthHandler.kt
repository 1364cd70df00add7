package unnamed

import com.garrilix.lib_pay.enums.AuthType

/** An authorisation service registered in [PayManager]; [Callback] receives its outcome. */
interface AuthHandler {
    interface Callback {
        fun onSuccess(authType: AuthType, result: Map<String, Any>)
        fun onFailure(authType: AuthType, code: String, msg: String?)
        fun onCancel(authType: AuthType)
    }
}

typealias AuthProvider = AuthHandler
