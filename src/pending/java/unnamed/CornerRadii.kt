/*
 * Stores four Long corner values, picks the start or end value for the top or bottom edge, and
 * derives altered instances through copy.
 */
package unnamed

class CornerRadii private constructor (
    private val topStart: Long,
    val topEnd: Long,
    private val bottomStart: Long,
    private val bottomEnd: Long
) {
    /**
     * startCornerFor(true) gives topStart and startCornerFor(false) gives bottomStart.
     * endCornerFor pairs topEnd with bottomEnd the same way.
     */
    fun startCornerFor(top: Boolean) = if (top) topStart else bottomStart

    fun endCornerFor(top: Boolean) = if (top) topEnd else bottomEnd

    // A value of 16L means "unspecified" and keeps this instance's value
    fun copy(
        topStart: Long = this.topStart,
        topEnd: Long = this.topEnd,
        bottomStart: Long = this.bottomStart,
        bottomEnd: Long = this.bottomEnd
    ) = CornerRadii(
        if (topStart != 16L) topStart else this.topStart,
        if (topEnd != 16L) topEnd else this.topEnd,
        if (bottomStart != 16L) bottomStart else this.bottomStart,
        if (bottomEnd != 16L) bottomEnd else this.bottomEnd
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CornerRadii) return false

        // True only when all four Color2.n calls return true. Boolean `and` does not
        // short-circuit, so all four calls run.
        return Color2.n(topStart, other.topStart) and
        Color2.n(topEnd, other.topEnd) and
        Color2.n(bottomStart, other.bottomStart) and
        Color2.n(bottomEnd, other.bottomEnd)
    }

    override fun hashCode(): Int {
        // Folds Color2.t of each field with multiplier 31 in field order, covering the same four
        // fields that equals compares.
        var result = Color2.t(topStart)
        result = 31 * result + Color2.t(topEnd)
        result = 31 * result + Color2.t(bottomStart)
        result = 31 * result + Color2.t(bottomEnd)
        return result
    }
}
