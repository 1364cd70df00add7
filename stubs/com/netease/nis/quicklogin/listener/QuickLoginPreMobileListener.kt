// Stand-in for NetEase YiDun's one-tap login SDK (not served): the number prefetch listener.
package com.netease.nis.quicklogin.listener

abstract class QuickLoginPreMobileListener {
    abstract fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String)
    abstract fun onGetMobileNumberError(YDToken: String, msg: String)
}
