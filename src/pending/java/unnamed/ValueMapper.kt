/*
 * Two measurements taken in a DensityScope: a minimum, and one for a given offset.
 */
package unnamed

interface ValueMapper {
    fun measureMin(scope: DensityScope): Float

    fun measureWithOffset(scope: DensityScope, offset: Float): Float
}
