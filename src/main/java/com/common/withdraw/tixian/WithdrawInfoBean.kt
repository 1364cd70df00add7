/*
 * Holds one withdrawal's data as mutable properties that all have defaults, so an instance can be
 * created with no arguments and filled in later; as a data class it compares, hashes and copies by
 * these values.
 */
package com.common.withdraw.tixian

import androidx.annotation.Keep

@Keep
data class WithdrawInfoBean(
    var withdraw_id: String = "",
    var captcha_id: String = "",
    var flag: String = "",
    var is_verify_captcha: Boolean = false,
    var is_verify_phone: Boolean = false,
    var bind_zfb: Boolean = false,
    var bind_wx: Boolean = false,
    var money: Float = 0f,
    var user_tx_money: Float = 0f,
    var user_money: Float = 0f,
    var type: String = "",
    var verify_mode: String = "",
    var winning_probability_ad: String = "",
    var x_time: Int = 0,
    var pay_type: Int = 1,
    var tips: String = "",
    var answerTips: String = "",
    var tx_ad_status: String = "",
    var isNeedWithdrawVideo: Boolean = false,
    var is_last_tx: Boolean = false,
    var prepay: Int = 1,
    var isBig: Boolean = false,
    var bigVerifyContent: String = "",
    var is_sign_withdraw: Boolean = false
)
