/*
 * Fixed level steps spaced 25 percent apart from 0 to 100, each paired with a label string
 * resource id.
 */
package unnamed

import com.velrofen.heos.phone.AppResources

enum class LevelPreset(val percent: Int, val labelResId: Int) {
    OFF(0, AppResources.StringIds.level_off),
    LOW(25, AppResources.StringIds.level_low),
    MEDIUM(50, AppResources.StringIds.level_medium),
    HIGH(75, AppResources.StringIds.level_high),
    MAX(100, AppResources.StringIds.level_max);

    companion object {
        /**
         * Matches only exact values. For example, 30, or anything other than 0, 25, 50, 75 or 100,
         * returns null rather than the nearest preset.
         */
        fun fromPercent(percent: Int): LevelPreset? {
            for (entry in LevelPreset.entries) {
                if (entry.percent == percent) {
                    return entry
                }
            }
            return null
        }
    }
}
