/*
 * Maps an HDR color space type to the platform's BT.2020 HLG or PQ color space, and any other type
 * to null.
 */
package unnamed

import android.graphics.ColorSpace

internal object HdrColorSpaces {
    @JvmStatic
    fun toColorSpace(
        value: HdrColorSpaceType
    ): ColorSpace? =
        when (value) {
            HdrColorSpaceTypes.hlg() -> ColorSpace.get(ColorSpace.Named.BT2020_HLG)
            HdrColorSpaceTypes.pq() -> ColorSpace.get(ColorSpace.Named.BT2020_PQ)
            else -> null
        }
}
