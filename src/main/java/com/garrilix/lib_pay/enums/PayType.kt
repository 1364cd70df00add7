package com.garrilix.lib_pay.enums

/** The payment services a page can pay through. */
enum class PayType {
    WEIXIN,
    ALIPAY
}
