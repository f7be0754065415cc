/*
 * Functional interface mapping a Float; select returns its second argument by default.
 */
package unnamed

fun interface FloatMapper {

    fun transform(target: Float): Float

    fun select(first: Float, second: Float) = second
}
