package unnamed

import com.common.withdraw.bean.WechatBean

/** WeChat login (WxBindPresenter loginMode 1) result. */
interface BindListener {
    fun onLoginSuccess(bean: WechatBean)
    fun onLoginFailed(msg: String)
}
