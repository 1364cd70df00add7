/*
 * invoke ignores its argument, casts stored params 0 and 1 to the JS interface and JoinPoint, runs
 * startReadAndWriterPermission_aroundBody4, and returns null.
 */
package unnamed

import com.garrilix.tool.ToolCustomJsInterface
import org.aspectj.lang.JoinPoint

open class StartPermissionCall
constructor(params: Array<Any?>) : FunctionCall(params) {
    override fun invoke(args: Array<Any?>): Any? {
        val jsInterface = this.args[0] as ToolCustomJsInterface
        val joinPoint = this.args[1] as JoinPoint
        ToolCustomJsInterface.startReadAndWriterPermission_aroundBody4(jsInterface,joinPoint)
        return null
    }
}
