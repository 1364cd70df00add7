/*
 * Receives the result of a bind: the returned bean on success, or a reason on failure.
 */
package unnamed

import com.common.withdraw.bean.WechatBean

interface WxBindView {
    fun onBindSuccess(data: WechatBean?)
    fun onBindFailed(reason: String?)
}
