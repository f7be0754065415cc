/*
 * An inline Int wrapper with three named constants, 0, 1 and 2. toString prints their names and
 * prints Unknown for any other value.
 */
package unnamed

@JvmInline
value class StrokeJoin internal constructor(
    val value: Int,
) {
    override fun toString() =
        when (this) {
            Miter -> "Miter"
            Round -> "Round"
            Bevel -> "Bevel"
            else -> "Unknown"
        }

    companion object {
        val Miter = StrokeJoin(0)
        val Round = StrokeJoin(1)
        val Bevel = StrokeJoin(2)
    }
}
