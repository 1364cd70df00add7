/*
 * A closed Double range that a NaN bound makes empty. Every empty range equals every other and
 * hashes to -1; non-empty ranges compare by both bounds.
 */
package unnamed

/**
 * A closed range of [Double] values.
 */
public class DoubleRange(public override val start: Double, public override val endInclusive: Double) : ClosedRange<Double> {

    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun equals(other: Any?): Boolean =
        other is DoubleRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"
}
