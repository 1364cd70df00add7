/*
 * Puts the Kotlin Random API over the java.util.Random that a subclass supplies as impl,
 * forwarding each call to it.
 */
package unnamed

import kotlin.random.Random

abstract class DelegatingRandom : Random() {

    abstract val impl: java.util.Random

    /**
     * Keeps only the upper bitCount bits of a single 32-bit nextInt() value.
     */
    override fun nextBits(bitCount: Int): Int = impl.nextInt().takeUpperBits(bitCount)
    override fun nextInt(): Int = impl.nextInt()
    override fun nextInt(until: Int): Int = impl.nextInt(until)
    override fun nextLong(): Long = impl.nextLong()
    override fun nextBoolean(): Boolean = impl.nextBoolean()
    override fun nextDouble(): Double = impl.nextDouble()
    override fun nextFloat(): Float = impl.nextFloat()
    /**
     * Fills the caller's array in place and returns that same array.
     */
    override fun nextBytes(array: ByteArray): ByteArray {
        impl.nextBytes(array)
        return array
    }
}
