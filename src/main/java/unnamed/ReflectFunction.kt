package unnamed

/**
 * Represents a function accessed via reflection.
 */
interface ReflectFunction<out R> : KCallable<R>, Function<R> {

    /**
     * Returns `true` if this function was declared as an infix function, `false` otherwise.
     */
    val isInfix: Boolean

    /**
     * Returns `true` if this function was declared as an inline function, `false` otherwise.
     */
    val isInline: Boolean

    /**
     * Returns `true` if this function was declared as an `external` function, `false` otherwise.
     */
    val isExternal: Boolean

    /**
     * Returns `true` if this function was declared as an `operator` function, `false` otherwise.
     */
    val isOperator: Boolean

    /**
     * Returns `true` if this function was declared as a `suspend` function, `false` otherwise.
     */
    override val isSuspend: Boolean

    /**
     * Calls this function with the specified list of arguments and returns the result.
     */
    override fun call(vararg args: Any?): R
}
