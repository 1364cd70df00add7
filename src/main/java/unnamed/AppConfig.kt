package unnamed

import com.garrilix.common.config.AppConstants
import com.garrilix.common.util.HostConfig

/**
 * The product's constants: its name and ids, the SDK keys, the built-in key set, and the policy
 * pages per channel (served by the backend host).
 */
object AppConfig {
    @JvmField val appName = "梦幻相机"
    const val APP_ID = AppConstants.auto_appId
    @JvmField val wechatAppId = "wx-local-app"
    @JvmField val wechatAppSecret = "wx-local-secret"
    @JvmField var sdkSecret = ""

    fun getAppKey() = wechatAppId
    fun getAppSecret() = wechatAppSecret
    fun getSdkAppKey(): String = AppConfigStore.context.getString(com.garrilix.auto.R.string.auto_umeng_key)

    /** The built-in key set "1" (the network layer passes data unchanged, see NetManager). */
    val rsaKeyConfig = KeyConfig("", "", "0", "0", "", "")

    val productCodes = ProductCodes(wechatAppSecret, "com.pribeno.mhxj")
    val channel = Channels()
    val protocol = Protocol()
    @JvmField val agreementConfig = AgreementConfig()

    class KeyConfig(val privateKey: String, val publicKey: String, val sizeOne: String, val sizeTwo: String,
                    val prefixHead: String, val prefixTail: String)

    class ProductCodes(val wechatAppSecret: String, val packageName: String)

    class Channels {
        val baidu_leying = "baidu_leying"
        val toutiao = "toutiao"
        val oppo = "oppo"
        val vivo = "vivo"
        val huawei = "huawei"
    }

    /** The policy pages of one channel, on the current backend host. */
    class PolicyLinks(private val name: String) {
        val privacy get() = HostConfig.getBbzHost() + "protocol/$name/privacy.html"
        val user get() = HostConfig.getBbzHost() + "protocol/$name/user.html"
        val sdk_catalog get() = HostConfig.getBbzHost() + "protocol/$name/sdk_catalog.html"
    }

    class Protocol {
        val defaultLinks = PolicyLinks("default")
        val baidu_leying = PolicyLinks("baidu_leying")
        val toutiao = PolicyLinks("toutiao")
        val oppo = PolicyLinks("oppo")
        val vivo = PolicyLinks("vivo")
        val huawei = PolicyLinks("huawei")
    }

    class AgreementConfig {
        @JvmField val links = Links()
        val userAgreement get() = links.userAgreementUrl
        val privacyPolicy get() = links.privacyUrl

        class Links {
            @JvmField val privacyUrl = protocol.defaultLinks.privacy
            @JvmField val userAgreementUrl = protocol.defaultLinks.user
        }
    }
}
