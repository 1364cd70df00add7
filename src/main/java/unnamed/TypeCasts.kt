/*
 * Checked cast to this class; a non-instance, null included, throws ClassCastException naming the
 * class.
 */
package unnamed

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public fun <T : Any> KClass<T>.cast(value: Any?): T {
    if (!isInstance(value))
        throw ClassCastException("Value cannot be cast to ${qualifiedName}")
    return value as T
}
