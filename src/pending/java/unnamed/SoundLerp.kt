/*
 * Interpolates a SoundOffset by applying lerpFloat to x and y separately.
 */
package unnamed

fun lerp(a: SoundOffset, b: SoundOffset, f: Float): SoundOffset {
    return SoundOffset(
        x = lerpFloat(a.x, b.x, f),
        y = lerpFloat(a.y, b.y, f)
    )
}
