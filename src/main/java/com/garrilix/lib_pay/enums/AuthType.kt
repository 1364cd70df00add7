package com.garrilix.lib_pay.enums

/** The services an account can be authorised through. */
enum class AuthType {
    WEIXIN,
    ALIPAY
}
