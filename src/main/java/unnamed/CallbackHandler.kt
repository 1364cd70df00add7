/*
 * Adapts CallbackBase to two optional lambdas, passing success data or errors to whichever is set.
 */
package unnamed

/**
 * A handler left null silently drops that outcome.
 */
class CallbackHandler<T>(var onSuccessHandler: ((T) -> Unit)? = null,
                         var onErrorHandler: ((Exception) -> Unit)? = null) : CallbackBase<T>() {
    override fun onSuccess(data : T) {
        onSuccessHandler?.invoke(data)
    }

    override fun onError(error : Exception) {
        onErrorHandler?.invoke(error)
    }

}
