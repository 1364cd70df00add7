// Stand-in for WeChat's OAuth server (api.weixin.qq.com, sns/*: a sign-in service, not rebuilt), served by the
// backend replacement on loopback; the app reaches it through the "wx_api_host" setting. WeChat (a test's own call,
// grant) gives a user's one-time code to an app id; the code buys an access token and open id, the token the
// user's profile. Anything else gets WeChat's error form {"errcode", "errmsg"}.
package server

import org.json.JSONObject
import java.util.UUID

object WeChatOAuth {
    class User(val nickname: String) {
        val openid = "o" + UUID.randomUUID().toString().replace("-", "")
        val unionid = "u" + openid.drop(1)
    }

    private val codes = mutableMapOf<String, Pair<String, User>>()
    private val tokens = mutableMapOf<String, User>()

    /** The code WeChat hands to app [appId] when the user [nickname] agrees. */
    @Synchronized
    fun grant(appId: String, nickname: String): String =
        UUID.randomUUID().toString().also { codes[it] = appId to User(nickname) }

    private fun error(code: Int, msg: String) = JSONObject().put("errcode", code).put("errmsg", msg).toString()

    @Synchronized
    fun handle(path: String, params: Map<String, String>): String? = when (path) {
        "sns/oauth2/access_token" -> {
            val grant = codes.remove(params["code"])
            if (grant == null || grant.first != params["appid"] || params["secret"].isNullOrEmpty()) error(40029, "invalid code")
            else UUID.randomUUID().toString().let { token ->
                tokens[token] = grant.second
                JSONObject().put("access_token", token).put("expires_in", 7200).put("refresh_token", UUID.randomUUID())
                    .put("openid", grant.second.openid).put("scope", "snsapi_userinfo").put("unionid", grant.second.unionid).toString()
            }
        }
        "sns/userinfo" -> {
            val user = tokens[params["access_token"]]
            if (user == null || user.openid != params["openid"]) error(40001, "invalid credential")
            else JSONObject().put("openid", user.openid).put("nickname", user.nickname).put("sex", 1).put("province", "广东")
                .put("city", "深圳").put("country", "中国").put("headimgurl", "").put("unionid", user.unionid).toString()
        }
        else -> null
    }
}
