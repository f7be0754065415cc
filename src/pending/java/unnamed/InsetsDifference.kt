/*
 * Wraps two IntrinsicSizer values and answers every minimum width and height query with the first
 * one's result minus the second's, never below zero. Both sizers get the same host and direction,
 * so the pair acts as one sizer, and two pairs are equal when both parts match.
 */
package unnamed

private class InsetsDifference(
    private val first: IntrinsicSizer,
    private val second: IntrinsicSizer,
) : IntrinsicSizer {
    override fun measureMinWidth(host: ViewHost) =
        (first.measureMinWidth(host) - second.measureMinWidth(host)).coerceAtLeast(0)

    override fun measureMinWidthAt(host: ViewHost, direction: SortOrder2) =
        (first.measureMinWidthAt(host, direction) - second.measureMinWidthAt(host, direction)).coerceAtLeast(0)

    override fun measureMinHeight(host: ViewHost) =
        (first.measureMinHeight(host) - second.measureMinHeight(host)).coerceAtLeast(0)

    override fun measureMinHeightAt(host: ViewHost, direction: SortOrder2) =
        (first.measureMinHeightAt(host, direction) - second.measureMinHeightAt(host, direction)).coerceAtLeast(0)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsDifference) return false
        return other.first == first && other.second == second
    }

    override fun hashCode(): Int = first.hashCode() * 31 + second.hashCode()

    override fun toString() = "($first - $second)"
}
