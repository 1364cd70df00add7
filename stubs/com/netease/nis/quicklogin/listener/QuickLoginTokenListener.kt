// Stand-in for NetEase YiDun's one-tap login SDK (not served): the token listener.
package com.netease.nis.quicklogin.listener

abstract class QuickLoginTokenListener {
    abstract fun onGetTokenSuccess(YDToken: String, accessCode: String)
    abstract fun onGetTokenError(YDToken: String, msg: String)
    open fun onCancelGetToken() {}
}
