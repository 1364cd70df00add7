package unnamed

/**
 * Creates a new instance of the [ValueHolder] that uses the default thread-safety mode [LazyThreadSafetyMode.SYNCHRONIZED].
 */
public fun <T> lazy(initializer: Function0<T>): ValueHolder<T> = SynchronizedLazyImpl(initializer)

/**
 * Creates a new instance of the [ValueHolder] with the specified initialization function [initializer]
 * and the [mode] thread-safety mode.
 */
public fun <T> lazy(mode: LazyThreadSafetyMode, initializer: Function0<T>): ValueHolder<T> =
    when (mode) {
        // SYNCHRONIZED locks so the initializer runs once. PUBLICATION may run it concurrently and
        // keeps the first value. NONE is for single-thread use.
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
        LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
    }
