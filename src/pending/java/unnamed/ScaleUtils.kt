/*
 * Sizing helpers for two scale modes, FILL and FIT. calculateSampleSize works with
 * source-over-destination divisors rounded down to powers of two, while both scaleFactor methods
 * use destination-over-source ratios. This is why FILL takes the smaller divisor there but the
 * larger ratio here. calculateScaledSizePacked turns an i3b pair into two ints and hands them to
 * cp5.a.
 */
package unnamed

object ScaleUtils {
    @JvmStatic
    fun calculateSampleSize(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: n8a
    ): Int {
        // Uses integer division, then highestOneBit. For example, 1000/300 is 3, giving 2, and
        // 800/100 gives 8, so FILL picks 2 and FIT picks 8. A zero destination size throws
        // ArithmeticException.
        val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
        val heightRatio = Integer.highestOneBit(srcHeight / dstHeight)

        val inSampleSize = when (scale) {
            n8a.FILL -> kotlin.math.min(widthRatio, heightRatio)
            n8a.FIT -> kotlin.math.max(widthRatio, heightRatio)
        }

        return od9.e(inSampleSize, 1)
    }

    @JvmStatic
    fun calculateScaledSizePacked(
        width: Int,
        height: Int,
        srcSize: i3b,
        scale: n8a,
        dstSize: i3b
    ): Long {
        var effectiveWidth = width
        var effectiveHeight = height

        if (!n3b.b(srcSize)) {
            // effectiveWidth takes srcSize.b() and effectiveHeight takes srcSize.a(). A value that
            // is not an a33.a becomes Int.MIN_VALUE under FILL and Int.MAX_VALUE under FIT.
            effectiveWidth = resolveDimension(srcSize.b(), scale)
            effectiveHeight = resolveDimension(srcSize.a(), scale)
        }

        if (dstSize.b() is a33.a && !gad.m(effectiveWidth)) {
            effectiveWidth = od9.i(effectiveWidth, (dstSize.b() as a33.a).f())
        }
        if (dstSize.a() is a33.a && !gad.m(effectiveHeight)) {
            effectiveHeight = od9.i(effectiveHeight, (dstSize.a() as a33.a).f())
        }

        return cp5.a(effectiveWidth, effectiveHeight)
    }

    @JvmStatic
    fun scaleFactorFromDoubles(
        sWidth: Double,
        sHeight: Double,
        dWidth: Double,
        dHeight: Double,
        scale: n8a
    ): Double {
        val widthPercent = dWidth / sWidth
        val heightPercent = dHeight / sHeight


        return when (scale) {
            n8a.FILL -> kotlin.math.max(widthPercent, heightPercent)
            n8a.FIT -> kotlin.math.min(widthPercent, heightPercent)
        }
    }

    @JvmStatic
    fun scaleFactor(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: n8a
    ): Double {
        val widthPercent = dstWidth / srcWidth.toDouble()
        val heightPercent = dstHeight / srcHeight.toDouble()

        return when (scale) {
            n8a.FILL -> kotlin.math.max(widthPercent, heightPercent)
            n8a.FIT -> kotlin.math.min(widthPercent, heightPercent)
        }
    }

    private fun resolveDimension(dimension: a33, scale: n8a): Int {
        return when (dimension) {
            is a33.a -> dimension.f()
            else -> when (scale) {
                n8a.FILL -> Int.MIN_VALUE
                n8a.FIT -> Int.MAX_VALUE
            }
        }
    }
}
