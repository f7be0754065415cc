/*
 * Lists six fixed display styles as sealed singletons, and each passes its enabled flag and
 * resource ids straight to tt1. The private constructor prevents any other instance from being
 * made.
 */
package unnamed

import com.velrofen.heos.phone.AppResources

sealed class PlayingFrom private constructor(
    override val isEnabled: Boolean,
    override val labelRes: Int,
    override val startIcon: Int?,
    override val endIcon: Int?
) : tt1(isEnabled, labelRes, startIcon, endIcon) {

    data object NORMAL: PlayingFrom(
        isEnabled = true,
        labelRes = AppResources.ColorIds2.P6,
        startIcon = AppResources.StringIds.a3,
        endIcon = null
    )

    data object HIGHLIGHT: PlayingFrom(
        isEnabled = true,
        labelRes = AppResources.ColorIds2.Q6,
        startIcon = AppResources.StringIds.a3,
        endIcon = null
    )

    /**
     * Matches NORMAL in label and icon and differs only in being disabled.
     */
    data object DISABLED: PlayingFrom(
        isEnabled = false,
        labelRes = AppResources.ColorIds2.P6,
        startIcon = AppResources.StringIds.a3,
        endIcon = null
    )

    data object BLOCK_NORMAL: PlayingFrom(
        isEnabled = true,
        labelRes = AppResources.ColorIds2.i6,
        startIcon = AppResources.StringIds.f0,
        endIcon = null
    )

    /**
     * The only style with an end icon; every other one passes null.
     */
    data object BLOCK_HIGHLIGHT: PlayingFrom(
        isEnabled = true,
        labelRes = AppResources.ColorIds2.j6,
        startIcon = AppResources.StringIds.g0,
        endIcon = AppResources.StringIds.h0
    )

    /**
     * Shares its label with BLOCK_NORMAL but uses a separate start icon.
     */
    data object BLOCK_DISABLED: PlayingFrom(
        isEnabled = false,
        labelRes = AppResources.ColorIds2.i6,
        startIcon = AppResources.StringIds.e0,
        endIcon = null
    )
}
