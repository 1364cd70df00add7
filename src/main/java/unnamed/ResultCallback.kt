package unnamed

/** Answer of a backend call: the response's data, or the error with its message. */
class ResultCallback<T>(private val success: (T?) -> Unit, private val fail: (ApiError) -> Unit) {
    class ApiError(val errorMsg: String)

    fun onSuccess(data: T?) = success(data)

    fun onFail(msg: String?) = fail(ApiError(msg ?: ""))
}
