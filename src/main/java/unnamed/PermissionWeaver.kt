package unnamed

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.reflect.Factory

/**
 * What weaving puts into a method marked with [RequiresCalendarPermission]: a join point on [target] with the call's
 * [args], and [PermissionAspect] around the closure that runs the method's body.
 */
object PermissionWeaver {
    fun around(target: Any, method: String, vararg args: Any?, closure: (JoinPoint) -> AroundClosure) {
        val m = generateSequence<Class<*>>(target.javaClass) { it.superclass }.flatMap { it.declaredMethods.asSequence() }
            .first { it.name == method && it.isAnnotationPresent(RequiresCalendarPermission::class.java) }
        val factory = Factory(target.javaClass.simpleName, target.javaClass)
        val part = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
            factory.makeMethodSig(m.modifiers, m.name, m.declaringClass, m.parameterTypes, null, null, m.returnType), 0)
        val joinPoint = Factory.makeJP(part, target, target, args)
        PermissionAspect.aspectOf().initPermission(closure(joinPoint).linkClosureAndJoinPoint(69648),
            m.getAnnotation(RequiresCalendarPermission::class.java))
    }

    /** The same around a body that has no closure class of its own. */
    fun aroundBody(target: Any, method: String, vararg args: Any?, body: () -> Unit) =
        around(target, method, *args) { joinPoint: JoinPoint ->
            object : AroundClosure(arrayOf(joinPoint)) {
                override fun run(state: Array<Any?>): Any? = body()
            }
        }
}
