package unnamed

private object ShapeOutlineFactory : IconButtonShape {
    override fun createOutline(
        size: Long,
        sortOrder: SortOrder2,
        lineEnding: Density,
    ): Mask {
        // The rectangle is widened by inset on both sides, and the height is unchanged. For
        // example, width 100 and inset 4 span -4 to 104.
        val inset = lineEnding.toPx(OutlineDimens.getHorizontalInset())
        // the width and height are packed into the high and low 32 bits of size
        val width = Float.fromBits((size shr 32).toInt())
        return Mask.RectBoundsSource(
            Rect3(
                -inset,
                0.0f,
                width + inset,
                Float.fromBits((size and 0xffffffffL).toInt()),
            ),
        )
    }
}
