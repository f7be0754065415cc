/*
 * Draws one settings-list row in Compose, with a SettingRowState deciding the dividers, icon,
 * title colour, subtitle, badge, dot and chevron. The caller can fill the leadingIcon, indicator
 * and trailingContent slots and can pass an onClick handler. SettingRow emits an optional top
 * divider, then a Row, then an optional bottom divider as siblings, so the parent layout decides
 * how they stack. Inside the Row, a leading area and a trailing area sit around a weighted middle
 * column. Dot and ChevronIcon are private helpers used only in the trailing area.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

@Composable
fun SettingRow(
    modifier: Modifier = Modifier,
    state: SettingRowState,
    color: Color = AppTheme.colors.background,
    horizontalPadding: Dp = 0.dp,
    verticalPadding: Dp = 0.dp,
    background: PaddingValues = PaddingValues(dimensionResource(R.dimen.setting_row_padding)),
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    indicator: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {

    // The clickable modifier is added only when onClick is given, and state.isClickable() can
    // still switch it off, so a row with a handler but a non-clickable state ignores taps.
    val rowModifier = if (onClick != null) {
        modifier
            .fillMaxWidth()
            .clickable(enabled = state.isClickable(), onClick = onClick)
    } else {
        modifier.fillMaxWidth()
    }

    // The divider is a plain Box whose height comes from the divider dimension and which is filled
    // with color; it is inset at the start by horizontalPadding and at the end by verticalPadding.
    if (state.hasTopDivider()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = horizontalPadding, end = verticalPadding)
                .height(dimensionResource(R.dimen.setting_row_divider_height))
                .background(color = color)
        )
    }

    // The padding from background is chained after clickable, so the touch target includes that
    // padding.
    Row(
        modifier = rowModifier.padding(background),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 1) Leading icon
        if (state.icon() != null) {
            // The state's icon wins over the leadingIcon slot, which is shown only when
            // state.icon() returns null; the !! relies on icon() returning the same value on its
            // second call.
            Icon(
                painter = painterResource(state.icon()!!),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.setting_row_icon_size)),
                tint = if (state.isEnabled()) {
                    AppTheme.colors.primary
                } else {
                    // A disabled row uses an unspecified tint, so the icon is drawn without
                    // tinting.
                    Color.Unspecified
                },
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.setting_row_icon_spacing)))
        } else if (leadingIcon != null) {
            leadingIcon()
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.setting_row_icon_spacing)))
        }

        // weight(1f) gives this column whatever width is left after the leading and trailing parts
        // are measured.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // indicator replaces the default title
            if (indicator != null) {
                indicator()
            } else {
                // The 26 dp minimum height keeps a one-line title from making the row shorter than
                // that, and CenterStart centres the text vertically.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 26.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    TitleText(
                        state.title(),
                        Modifier
                            .fillMaxWidth(),
                        if (state.isEnabled()) {
                            AppTheme.colors.primary
                        } else {
                            AppTheme.colors.disabled
                        },
                    )
                }
            }
            // an empty subtitle text falls back to the subtitle resource
            val subtitle = state.subtitle()?.takeIf { it.isNotEmpty() }
                ?: state.subtitleRes()?.let { stringResource(it) }
            // For example, subtitle() returning "" with a subtitleRes set shows the resource
            // string, while both returning null shows no subtitle line at all.
            if (subtitle != null) {
                // textColor() returns something that is itself invoked to get the colour, so the
                // subtitle colour comes from the state's subtitle style, not from isEnabled.
                SubtitleText(
                    subtitle,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = state.subtitleStyle().textColor()(),
                )
            }
            val badgeIcon = state.badgeIcon()
            if (badgeIcon != null) {
                // The badge sits below the subtitle in a fixed box built from the dimension
                // resources, and ContentScale.Fit keeps its aspect ratio inside that box.
                Image(
                    painter = painterResource(badgeIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.setting_row_badge_top_padding))
                        .height(dimensionResource(R.dimen.setting_row_badge_height))
                        .width(dimensionResource(R.dimen.setting_row_badge_width)),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                )
            }
        }

        // Items are laid out from start to end as trailingContent, then the dot, then the chevron,
        // each shown only when its condition holds.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (trailingContent != null) {
                trailingContent()
            }

            // 4) Dot on the trailing edge
            if (state.showDot()) {
                Dot()
            }

            // 5) Chevron on the trailing edge
            if (state.showChevron()) {
                ChevronIcon()
            }
        }
    }

    if (state.hasBottomDivider()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = horizontalPadding, end = verticalPadding)
                .height(dimensionResource(R.dimen.setting_row_divider_height))
                .background(color = color)
        )
    }
}

@Composable
private fun Dot(
    modifier: Modifier = Modifier,
    size: Dp = dimensionResource(R.dimen.setting_row_dot_size),
    color: Color = AppTheme.colors.accent,
) {
    // The padding is applied before size, so the space taken is the size plus twice the padding;
    // for example, a size of 8 dp with 4 dp of padding takes 16 dp, while the circle stays 8 dp.
    Box(
        modifier = modifier
            .padding(dimensionResource(R.dimen.setting_row_dot_padding))
            .size(size)
            .background(
                color = color,
                shape = CircleShape
            )
    )
}

@Composable
private fun ChevronIcon() {
    // The chevron has a null contentDescription, so accessibility services treat it as decoration.
    Image(
        painter = painterResource(R.drawable.ic_chevron),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(R.dimen.setting_row_chevron_size))
    )
}
