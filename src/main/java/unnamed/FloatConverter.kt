/*
 * Converts a float value to pixels and back again.
 */
package unnamed

interface FloatConverter {
    fun toPixels(value: Float): Float

    fun fromPixels(pixels: Float): Float
}
