package unnamed

// bounds holds left, top, right and bottom, then a flag at index 4
@JvmInline
private value class SquareCrop(val bounds: IntArray) {
    fun applySquareCrop(target: SquareTarget) {
        var x = bounds[0]
        var y = bounds[1]
        // With bounds 0,0,10,6 and flag 0, size is 6 and the square starts at x 1, y 0.
        val size = if (isNonSquare()) {
            minOf(bounds[2] - x, bounds[3] - y).also {
                // Unless the flag is set, the origin on the longer axis moves by one
                val extraX = if (bounds[4] == 0 && !isWide()) 1 else 0
                val extraY = if (bounds[4] == 0 && isWide()) 1 else 0
                x += extraX
                y += extraY
            }
        } else {
            // Width and height are equal here, so width alone gives the side.
            bounds[2] - x
        }
        target.setSquare(x, y, size)
    }

    private fun isNonSquare(): Boolean {
        return (bounds[3] - bounds[1]) != (bounds[2] - bounds[0])
    }

    private fun isWide(): Boolean {
        return (bounds[3] - bounds[1]) > (bounds[2] - bounds[0])
    }
}
