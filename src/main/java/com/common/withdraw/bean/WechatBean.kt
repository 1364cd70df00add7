package com.common.withdraw.bean

import androidx.annotation.Keep

/** WeChat's sns/userinfo answer. */
@Keep
data class WechatBean(
    var openid: String? = null,
    var nickname: String? = null,
    var sex: Int = 0,
    var province: String? = null,
    var city: String? = null,
    var country: String? = null,
    var headimgurl: String? = null,
    var unionid: String? = null
)
