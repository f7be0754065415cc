package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// What SliderKt's sliders (StandardSlider, CenteredSlider) draw from: the slider state's header and
// footer, and the look of each part, as SliderKt and SliderState call them; sizes and colours come
// from AppTheme. The track's look is TrackStyle (color: the inactive track,
// progressColor: the active part).

/** The heading above a slider: its title, the value text and an optional unit after it. */
data class HeaderData(
    val title: String? = null,
    val subtitle: String? = null,
    val unit: String? = null,
)

/**
 * The ticks below a slider: count ticks, every step-th drawn, every major-th taller; then either
 * labels spread along the track, or first/middle/last. tickThreshold is the share of the range
 * within which a value counts as on a tick (SliderState.isNearCenter).
 */
data class FooterData(
    val count: Int? = null,
    val step: Int = 1,
    val major: Int = 1,
    val tickThreshold: Float = 0.005f,
    val first: String? = null,
    val middle: String? = null,
    val last: String? = null,
    val labels: List<String>? = null,
)

data class HeaderStyle(
    val titleColor: @Composable () -> Color = { AppTheme.colors.titleText },
    val subtitleColor: @Composable () -> Color = { AppTheme.colors.secondaryText },
    val unitColor: @Composable () -> Color = { AppTheme.colors.secondaryText },
)

data class FooterStyle(
    val major: Dp = 8.dp,
    val minor: Dp = 4.dp,
    val tickWidth: Dp = 1.dp,
    val tickColor: @Composable () -> Color = { AppTheme.colors.divider },
    val labelColor: @Composable () -> Color = { AppTheme.colors.secondaryText },
)

data class ThumbStyle(
    val width: Dp = 20.dp,
    val height: Dp = 20.dp,
    val borderWidth: Dp = 2.dp,
    val colorsOn: @Composable () -> Color = { AppTheme.colors.primary },
    val colorsOff: @Composable () -> Color = { AppTheme.colors.background },
)

data class SliderStyle(
    val headerStyle: HeaderStyle = HeaderStyle(),
    val footerStyle: FooterStyle = FooterStyle(),
    val thumbStyle: ThumbStyle = ThumbStyle(),
    val trackStyle: TrackStyle = TrackStyle(),
)
