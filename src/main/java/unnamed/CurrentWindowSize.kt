package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * The size class of the window in each axis, from its size in dp: width Compact below 600,
 * Medium below 840, else Expanded; height Compact below 480, Medium below 900, else Expanded.
 */
@Composable
fun currentWindowSize(): WindowSizeInfo {
    val configuration = LocalConfiguration.current
    val width = configuration.screenWidthDp
    val height = configuration.screenHeightDp
    return WindowSizeInfo(
        widthInfo = when {
            width < 600 -> WindowSizeInfo.WindowSize.Compact
            width < 840 -> WindowSizeInfo.WindowSize.Medium
            else -> WindowSizeInfo.WindowSize.Expanded
        },
        heightInfo = when {
            height < 480 -> WindowSizeInfo.WindowSize.Compact
            height < 900 -> WindowSizeInfo.WindowSize.Medium
            else -> WindowSizeInfo.WindowSize.Expanded
        }
    )
}
