/*
 * Runs WeChat login. auth sends a consent request and stores the callback under the request's
 * state string. onAuthResponse takes that callback back out and, on success, exchanges the
 * returned code for an access token, then fetches the user profile and passes its fields to the
 * callback. A user cancel or any other error code goes straight to the callback, and each network
 * failure reports code "-1". The pending map is the only state shared between request and
 * response.
 */
package unnamed

import android.app.Activity
import com.garrilix.lib_pay.enums.AuthType
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

class WeChatAuthHandler : AuthHandler {
    private val authType: AuthType = AuthType.WEIXIN
    /**
     * Callbacks waiting for an auth response, keyed by the state string sent with each request; an
     * entry leaves the map when its response arrives.
     */
    private val pendingCallbacks = mutableMapOf<String, AuthHandler.Callback>()

    fun requestAccessToken(
        appId: String? = PayManager.config?.appId,
        appSecret: String? = PayManager.config?.appSecret,
        code: String,
        callback: AuthHandler.Callback?
    ) {
        // The host is read from SpHelper under "wx_api_host" and falls back to the built-in
        // default when nothing is stored; the same lookup builds the user-info URL.
        val url =
            SpHelper.get("wx_api_host", "https://api.weixin.qq.com/") + "sns/oauth2/access_token?appid=$appId&secret=$appSecret&code=$code&grant_type=authorization_code"
        HttpClient.get(url, object : HttpClient.Callback {
            override fun onSuccess(resultStr: String) {
                val json = JSONObject(resultStr)
                val openId = json.getString("openid")
                val accessToken = json.getString("access_token")
                val refreshToken = json.getString("refresh_token")
                val scope = json.getString("scope")
                // Only the access token and open id feed the next step, which delivers the final
                // result to the same callback.
                requestUserInfo(accessToken, openId, callback)
            }

            override fun onFailure(exception: Exception) {
                callback?.onFailure(authType, "-1", "获取access_token失败：${exception.message}")
            }
        })
    }

    fun requestUserInfo(
        access_token: String,
        openid: String,
        callback: AuthHandler.Callback?
    ) {
        val url = SpHelper.get("wx_api_host", "https://api.weixin.qq.com/") + "sns/userinfo?access_token=$access_token&openid=$openid"
        HttpClient.get(url, object : HttpClient.Callback {
            override fun onSuccess(resultStr: String) {
                val json = JSONObject(resultStr)
                val map = mutableMapOf<String, Any>()
                // Copies every top-level field of the profile response, unchanged, into the map
                // handed to the caller.
                json.keys().forEach { key ->
                    map[key] = json.opt(key)
                }
                callback?.onSuccess(authType, map)
            }

            override fun onFailure(exception: Exception) {
                callback?.onFailure(authType, "-1", "获取用户信息失败：${exception.message}")
            }
        })
    }

    /** Asks WeChat for the user's consent; [onAuthResponse] hands the outcome to [callback], kept under the request's state. */
    fun auth(activity: Activity, callback: AuthHandler.Callback) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The state ties the response back to this callback. Two auth calls with the same callback
        // produce the same key, so the newer request replaces the older entry.
        req.state = "lib_pay_auth_" + callback.hashCode()
        WXAPIFactory.createWXAPI(activity, PayManager.getConfigId(), true).sendReq(req)
        pendingCallbacks[req.state] = callback
    }

    fun removeCallback(state: String): AuthHandler.Callback? = pendingCallbacks.remove(state)
    fun onAuthResponse(authResp: SendAuth.Resp) {
        val code = authResp.code
        val errCode = authResp.errCode
        val state = authResp.state
        val errStr = authResp.errStr
        val openId = authResp.openId
        // A second response with the same state finds no callback, and the null-safe calls below
        // then do nothing.
        val callback = removeCallback(state)
        when (errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // appId and appSecret fall back to their defaults, read from the PayManager
                // config.
                requestAccessToken(code = code, callback = callback)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                callback?.onCancel(AuthType.WEIXIN)
            }
            else -> {
                callback?.onFailure(AuthType.WEIXIN, errCode.toString(), errStr)
            }
        }
    }
}
