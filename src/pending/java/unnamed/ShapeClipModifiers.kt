/*
 * Wraps a modifier in a graphics layer that sets a render effect, shape and clip from a width,
 * height and optional shape. With a shape the effect uses clamp mode and clipping is on; without
 * one it uses decal mode and no clip. clipWithShape is the square case, passing one size for both
 * sides.
 */
package unnamed

public fun clipWithShapeAndSize(
    modifier: ComposeModifier,
    width: Float,
    height: Float,
    shape: IconButtonShape?
): ComposeModifier {
    val clipType = if (shape != null) {
        EdgeTileMode.clampMode()
    } else {
        EdgeTileMode.decalMode()
    }
    val shouldClip = shape != null

    // Example: width 0 with no shape returns the modifier unchanged. Width 0 with a shape still
    // adds the layer, but the render effect is null because the pixel size is not positive.
    val shouldApplyModifier = if (DpValues.compare(width, DpValues.of(0f)) > 0 &&
        DpValues.compare(height, DpValues.of(0f)) > 0
    ) {
        true
    } else {
        shape != null
    }

    return if (shouldApplyModifier) {
        GraphicsLayers.withLayer(modifier) {
            val widthPx = it.toPixels(width)
            val heightPx = it.toPixels(height)

            val cropConfig = if (widthPx > 0f && heightPx > 0f) {
                BlurEffects.create(widthPx, heightPx, clipType)
            } else {
                null
            }

            it.setRenderEffect(cropConfig)
            it.setBlendMode(shape ?: RectangleShapes.rectangle)
            it.setClip(shouldClip)
        }
    } else {
        modifier
    }
}

public fun clipWithShape(
    modifier: ComposeModifier,
    size: Float,
    edgeTreatment: EdgeTreatment = EdgeTreatment.rectangle
): ComposeModifier {
    return clipWithShapeAndSize(modifier, size, size, edgeTreatment.shape)
}
