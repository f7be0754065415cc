/*
 * Draws a rounded, clickable filter chip whose look depends on model.isSelected. SearchFilterChip
 * picks the border, fill and text colours and hands the colours to renderSearchFilterChipContent,
 * which lays out the padded, centred label inside the Surface.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.FilterItem as FilterChipState

@Composable
fun SearchFilterChip(
    model: FilterChipState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    backgroundColor: Color = Color.Transparent,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    val selected = model.isSelected
    // An unselected chip gets a 2dp outline border. A selected chip has no border, so the accent
    // fill alone marks it.
    val border = if (!selected) {
        BorderStroke(2.dp, AppTheme.colors.outline)
    } else null
    // backgroundColor applies only while the chip is unselected. With the default Transparent, an
    // unselected chip shows just its outline and accent text.
    val surfaceColor = if (selected) AppTheme.colors.accent else backgroundColor
    // Selected chips use onAccent text so the label stays readable on the accent fill.
    val themeColor = if (selected) AppTheme.colors.onAccent else AppTheme.colors.accent

    Surface(
        modifier = modifier,
        shape = AppTheme.shapes.chip,
        color = surfaceColor,
        border = border
    ) {
        renderSearchFilterChipContent(
            onClick = onClick,
            model = model,
            themeColor = themeColor,
            overflow = overflow,
        )
    }
}

@Composable
fun renderSearchFilterChipContent(
    onClick: () -> Unit,
    model: FilterChipState,
    themeColor: Color,
    overflow: TextOverflow,
) {
    // clickable comes before padding in the modifier chain, so the tap area includes the
    // horizontal padding. The min height applies only vertically because width is Unspecified.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(
                start = dimensionResource(R.dimen.y2),
                end = dimensionResource(R.dimen.y2)
            )
            .defaultMinSize(Dp.Unspecified, dimensionResource(R.dimen.w2)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = model.label,
            color = themeColor,
            overflow = overflow
        )
    }
}
