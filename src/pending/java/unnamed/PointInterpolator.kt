/*
 * Blends `scaleX` and `skewX` separately by `fraction`, using `MathUtils.lerp` for each, and
 * builds a new transform from the two results.
 */
package unnamed

fun lerp(
    startValues: TextGeometricTransform,
    endValues: TextGeometricTransform,
    fraction: Float
): TextGeometricTransform {
    return TextGeometricTransform(
        MathUtils.lerp(
            startValues.scaleX,
            endValues.scaleX,
            fraction
        ), MathUtils.lerp(startValues.skewX, endValues.skewX, fraction)
    )
}
