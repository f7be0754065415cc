package unnamed

import android.graphics.BlendModeColorFilter

/**
 * Creates a [BlendModeColorFilter] from a packed color value and a blend mode value.
 */
internal object TintColorFilterFactory {
    /**
     * The packed color becomes an ARGB int, and the int becomes an Android blend mode.
     */
    fun createTintFilter(color: Long, blendMode: Int): BlendModeColorFilter {
        BlendModeFilterSetup.prepare()
        return BlendModeColorFilters.createBlendModeFilter(Color.toArgb(color), AndroidBlendModes.toAndroidBlendMode(blendMode))
    }
}
