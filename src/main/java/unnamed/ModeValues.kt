/*
 * Wraps an int as a mode with two fixed constants and a private constructor.
 */
package unnamed

@JvmInline
value class ModeValues private constructor(private val value: Int) {
    companion object {
        val FIRST = ModeValues(0)
        val SECOND = ModeValues(1)
    }
}
