package unnamed

/** What Alipay's authorisation gave: the account's ids and the one-time auth code for the backend. */
class AuthInfo {
    var userId: String? = null
    var alipayOpenId: String? = null
    var authCode: String? = null
}

/** Alipay's payV2 answer: "resultStatus" (9000 paid, 6001 cancelled, ...), "result" (JSON) and "memo". */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")
}

/**
 * Alipay's authV2 answer: "resultStatus", "memo" and "result", the latter "key=value&..." with
 * result_code, auth_code, alipay_open_id and user_id; [removeBrackets] drops quotes around the values.
 */
class AuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val memo: String? = rawResult?.get("memo")
    private val fields = rawResult?.get("result").orEmpty().split('&').filter { '=' in it }.associate {
        val value = it.substringAfter('=')
        it.substringBefore('=') to if (removeBrackets) value.removeSurrounding("\"") else value
    }
    val resultCode: String? = fields["result_code"]
    val authCode: String? = fields["auth_code"]
    val alipayOpenId: String? = fields["alipay_open_id"]
    val user_id: String? = fields["user_id"]
}
