package unnamed

// Draws the content with the given layer alpha and clipping; a value of 1 leaves the modifier unchanged.
fun Modifier.scale(scale: Float): Modifier = if (scale == 1f) this else this.graphicsLayer(alpha = scale, clip = true)
