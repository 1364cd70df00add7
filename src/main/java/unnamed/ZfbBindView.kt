/*
 * Receives a bind outcome: success, a failure with a reason, or an error with a reason.
 */
package unnamed

interface ZfbBindView {
    fun onZfbBindSuccess()
    fun onBindFailed(reason: String?)
    fun onBindError(reason: String?)
}
