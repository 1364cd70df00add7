// Stand-in for the maker's HTTP library envelope: every backend answer is
// {"code": 200 on success, "msg": text, "data": the payload}.
package com.fenmevan.httplibrary

class QdResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null

    fun isSuccess() = code == SUCCESS

    companion object {
        const val SUCCESS = 200
    }
}
