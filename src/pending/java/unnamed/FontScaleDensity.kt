/*
 * Converts between sp and dp with a density factor, switching to a nonlinear converter from
 * FontScaleOverrides when one exists for that density.
 */
package unnamed

interface FontScaleDensity {
    val density: Float

    /**
     * Non-Sp input is only logged, not rejected; if no converter is found it falls back to the
     * linear formula, so with density 2 a value of 14 gives Dp(28).
     */
    fun toDp(dp: Long): Dp {
        if (dp.unpackInt1() != TextUnitType.Sp) {
            Logging.warn("Only Sp can convert to Px")
        }
        if (!FontScaleOverrides.isNonLinear(density)) {
            return Dp(dp.unpackInt2() * density)
        }
        val converter = FontScaleOverrides.converterFor(density)
        if (converter == null) {
            return Dp(dp.unpackInt2() * density)
        }
        return Dp(converter.convertSpToDp(dp.unpackInt2()))
    }

    /**
     * Mirrors toDp: pixels are divided by density unless a nonlinear converter applies.
     */
    fun toSp(px: Float): Long = when (FontScaleOverrides.isNonLinear(density)) {
        false -> (px / density).sp
        true ->
            when (val converter = FontScaleOverrides.converterFor(density)) {
                null -> (px / density).sp
                else ->
                    converter.convertDpToSp(px).sp
            }
    }
}
