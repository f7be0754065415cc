/*
 * Wraps an Int in an inline value class with three named constants, 0, 1 and 2.
 */
package unnamed

@JvmInline
value class Axis(private val value: Int) {

    companion object {
        val first = Axis(0)
        val second = Axis(1)
        val third = Axis(2)
    }
}
