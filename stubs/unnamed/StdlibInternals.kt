// Stand-in: the kotlin-stdlib internals (private, internal or package-private in the stdlib jar) that the
// stdlib copies in src/main/java/unnamed extend or call, and the public stdlib types they name otherwise.
package unnamed

typealias FunctionBase<R> = kotlin.jvm.internal.FunctionBase<R>
typealias KMappedMarker = kotlin.jvm.internal.markers.KMappedMarker
typealias KCallable<R> = kotlin.reflect.KCallable<R>
typealias Continuation<T> = kotlin.coroutines.Continuation<T>

/** The stdlib's lazy implementations, each a ValueHolder over kotlin.lazy in its mode. */
internal class SynchronizedLazyImpl<T>(initializer: () -> T) : ValueHolder<T> {
    private val lazy = kotlin.lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
    override val value: T get() = lazy.value
}

internal class SafePublicationLazyImpl<T>(initializer: () -> T) : ValueHolder<T> {
    private val lazy = kotlin.lazy(LazyThreadSafetyMode.PUBLICATION, initializer)
    override val value: T get() = lazy.value
}

internal class UnsafeLazyImpl<T>(initializer: () -> T) : ValueHolder<T> {
    private val lazy = kotlin.lazy(LazyThreadSafetyMode.NONE, initializer)
    override val value: T get() = lazy.value
}

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseComparator
}

/** The highest bitCount bits of this Int, as a non-negative number (0 for bitCount 0). */
internal fun Int.takeUpperBits(bitCount: Int): Int = if (bitCount == 0) 0 else ushr(32 - bitCount)

/** The stdlib's file facades, package-private in its jar. */
open class SequencesKt__SequencesKt
open class StringsKt__IndentKt

interface AdState
interface ChainElement
open class ReplacementBase

/** Lets `by lazy { }` read its value in package unnamed, where lazy gives a ValueHolder rather than kotlin.Lazy. */
operator fun <T> ValueHolder<T>.getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T = value
