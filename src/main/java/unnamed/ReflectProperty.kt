/*
 * A property reflection type that adds access to the delegate and narrows the getter to
 * ReflectProperty.Getter.
 */
package unnamed

import kotlin.reflect.KCallable
import kotlin.reflect.KProperty

interface ReflectProperty<out V> : KProperty<V>, KCallable<V> {

    val delegate: Any?

    interface Getter<out V> : KProperty.Getter<V>, KCallable<V>

    override val getter: ReflectProperty.Getter<V>
}
