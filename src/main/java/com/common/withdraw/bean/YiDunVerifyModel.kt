package com.common.withdraw.bean

import androidx.annotation.Keep

/** The backend's answer to a failed captcha (reportVerifyError); [Result] answers verifyYiDun. */
@Keep
data class YiDunVerifyModel(
    val captcha_verify_out: Boolean? = null,
    val captcha_verify_out_text: String? = null
) {
    @Keep
    data class Result(var result: Boolean? = null)
}
