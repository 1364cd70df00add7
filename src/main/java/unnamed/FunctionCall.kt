package unnamed

import org.aspectj.runtime.internal.AroundClosure

/** An around-closure whose state, [args], ends with its join point; proceeding runs [invoke]. */
abstract class FunctionCall(val args: Array<Any?>) : AroundClosure(args) {
    abstract fun invoke(args: Array<Any?>): Any?

    override fun run(args: Array<Any?>): Any? = invoke(args)
}
