/*
 * invoke ignores its argument, casts stored params 0 and 1 to the fragment and JoinPoint, runs
 * openCameraInternal_aroundBody81, and returns null.
 */
package unnamed

import com.garrilix.tool.ToolEffectDetailFragment
import org.aspectj.lang.JoinPoint

open class ShowEffectDetailCall
constructor(params: Array<Any?>) : FunctionCall(params) {
    override fun invoke(args: Array<Any?>): Any? {
        val fragment = this.args[0] as ToolEffectDetailFragment
        val joinPoint = this.args[1] as JoinPoint
        ToolEffectDetailFragment.openCameraInternal_aroundBody81(fragment,joinPoint)
        return null
    }
}
