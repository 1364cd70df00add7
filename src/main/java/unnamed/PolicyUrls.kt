/*
 * Lookups default to the channel from ChannelHolder.current(), so a caller such as a click handler
 * gets the URL for the running channel. Entries are filled once in init from AppConfig. A getter
 * returns the default link both for an unregistered channel and for one whose registered URL is
 * empty.
 */
package unnamed

/**
 * Maps each channel to its privacy, agreement and SDK-catalog URLs. Channels that are not
 * registered fall back to the defaultLinks defaults.
 */
object PolicyUrls {

    private val privacyUrls = HashMap<String, String>()
    private val agreementUrls = HashMap<String, String>()
    private val sdkCatalogs = HashMap<String, String>()
    
    /**
     * Defaults are read from AppConfig once, when the object is first accessed, so later changes
     * to AppConfig are not seen here.
     */
    private val defaultPrivacy = AppConfig.protocol.defaultLinks.privacy
    private val defaultAgreement = AppConfig.protocol.defaultLinks.user
    private val sdkCatalog = AppConfig.protocol.defaultLinks.sdk_catalog
    
    /**
     * Each of the five channels gets an entry in all three maps; a channel key equal to an earlier
     * one would replace that entry, since a later put overwrites.
     */
    init {
        privacyUrls[AppConfig.channel.baidu_leying] = AppConfig
            .protocol.baidu_leying.privacy
        
        agreementUrls[AppConfig.channel.baidu_leying] = AppConfig
            .protocol.baidu_leying.user
        
        sdkCatalogs[AppConfig.channel.baidu_leying] = AppConfig.protocol
            .baidu_leying.sdk_catalog
        
        privacyUrls[AppConfig.channel.toutiao] = AppConfig
            .protocol.toutiao.privacy
        
        agreementUrls[AppConfig.channel.toutiao] = AppConfig
            .protocol.toutiao.user
        
        sdkCatalogs[AppConfig.channel.toutiao] = AppConfig
            .protocol.toutiao.sdk_catalog
        
        privacyUrls[AppConfig.channel.oppo] = AppConfig
            .protocol.oppo.privacy
        
        agreementUrls[AppConfig.channel.oppo] = AppConfig
            .protocol.oppo.user
        
        sdkCatalogs[AppConfig.channel.oppo] = AppConfig
            .protocol.oppo.sdk_catalog
        
        privacyUrls[AppConfig.channel.vivo] = AppConfig
            .protocol.vivo.privacy
        
        agreementUrls[AppConfig.channel.vivo] = AppConfig
            .protocol.vivo.user
        
        sdkCatalogs[AppConfig.channel.vivo] = AppConfig
            .protocol.vivo.sdk_catalog

        privacyUrls[AppConfig.channel.huawei] = AppConfig
            .protocol.huawei.privacy

        agreementUrls[AppConfig.channel.huawei] = AppConfig
            .protocol.huawei.user

        sdkCatalogs[AppConfig.channel.huawei] = AppConfig
            .protocol.huawei.sdk_catalog
    }
    
    fun getPrivacyUrl(channel: String = ChannelHolder.current()): String {
        // let is used rather than ?.let so that null reaches isNullOrEmpty; for example, an
        // unregistered channel and an empty registered URL both yield defaultPrivacy.
        return privacyUrls[channel].let {
            if (it.isNullOrEmpty()) {
                defaultPrivacy
            } else {
                it
            }
        }
    }
    
    /**
     * Same fallback rule as getPrivacyUrl, using defaultAgreement.
     */
    fun getAgreementUrl(channel: String = ChannelHolder.current()): String {
        return agreementUrls[channel].let {
            if (it.isNullOrEmpty()) {
                defaultAgreement
            } else {
                it
            }
        }
    }
}
