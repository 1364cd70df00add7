package unnamed

/** The WeChat app id and secret the pay and auth handlers use; set once in [PayManager.init]. */
class PayConfig {
    var appId: String? = null
    var appSecret: String? = null

    fun setKeys(key: String, secret: String) {
        appId = key
        appSecret = secret
    }

    fun getId(): String? = appId
}
