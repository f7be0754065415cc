/*
 * Immutable state for a warning banner, with a hidden default.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import com.velrofen.heos.phone.AppResources.ColorIds2

data class WarningBannerState(
    val warningText: String,
    val icon: Int,
    val closeIcon: Int,
    val backgroundColor: Color,
    val foregroundTintColor: Color,
    val isVisible: Boolean
) {
    companion object {
        /**
         * The default is not visible and has empty text, a sand background, graphite tint and
         * icons taken from ColorIds2.
         */
        fun createDefault(): WarningBannerState {
            return WarningBannerState(
                warningText = "",
                icon = ColorIds2.warningIcon,
                closeIcon = ColorIds2.closeIcon,
                backgroundColor = AppColors.getColorSand(),
                foregroundTintColor = AppColors.getColorGraphite(),
                isVisible = false
            )
        }
    }
}
