/*
 * invoke ignores its argument, casts stored params 0 and 1 to the fragment and JoinPoint, runs
 * startWithdraw_aroundBody0, and returns null.
 */
package unnamed

import com.common.withdraw.tixian.WithdrawBaseFragment
import org.aspectj.lang.JoinPoint

open class WithdrawFragmentCall
constructor(params: Array<Any?>) : FunctionCall(params) {
    override fun invoke(args: Array<Any?>): Any? {
        val fragment = this.args[0] as WithdrawBaseFragment<*, *>
        val joinPoint = this.args[1] as JoinPoint
        WithdrawBaseFragment.startWithdraw_aroundBody0(fragment,joinPoint)
        return null
    }
}
