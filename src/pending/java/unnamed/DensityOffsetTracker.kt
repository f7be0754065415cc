/*
 * Converts dp values to whole pixels through the host's density and hands any other value to the
 * base converter.
 */
package unnamed

/**
 * Converts [DpKt] values to pixels using the given [density].
 */
class DensityOffsetTracker(private val density: ViewHost) : UnitConverter() {

    var offset = ConstraintValues.create()

    private var direction = SortOrder2.Ltr

    init {
        // The scale hook multiplies each pixel input by the host's scale factor.
        setScale { px ->
            density.scale() * px
        }
    }

    override fun convert(value: Any?): Int {
        if (value is DpKt) {
            val px = density.roundToPixels(value.floatValue())
            return px
        }
        return super.convert(value)
    }
}
