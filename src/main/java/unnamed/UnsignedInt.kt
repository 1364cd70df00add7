/*
 * compareTo returns 0 for any pair; identity returns its input.
 */
package unnamed

public class UnsignedInt : Comparable<UnsignedInt> {

    override fun compareTo(other: UnsignedInt): Int = 0

    companion object {

        @JvmStatic
        fun identity(input: Int): Int = input
    }

}
