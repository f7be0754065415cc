package unnamed

// Draws the content scaled by the given factor on both axes; a value of 1 leaves the modifier unchanged.
fun Modifier.scale(scale: Float): Modifier = if (scale == 1f) this else this.graphicsLayer(scaleX = scale, scaleY = scale)
