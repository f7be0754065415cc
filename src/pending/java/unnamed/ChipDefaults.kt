/*
 * Provides a fixed chip height and builds a chip color set from the current Material theme.
 * Because its defaults read MaterialTheme, chipColors must be called during composition. Enabled
 * colors are onSurface at fixed alphas, with the background composited over surface so that it is
 * opaque. Each disabled color uses the enabled alpha multiplied by ContentAlpha.disabled. For
 * example, the disabled background uses ContentAlpha.disabled × 0.12.
 */
package unnamed

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ChipDefaults {
    /**
     * This fixed height is the only public dimension here. The private values below can be read
     * only inside this object.
     */
    val CHIP_HEIGHT: Dp = 32.dp

    private val STROKE_WIDTH: Dp = 1.dp
    private val HORIZONTAL_PADDING: Dp = 20.dp
    private val VERTICAL_PADDING: Dp = 18.dp


    /** Content defaults to high emphasis and the leading icon to medium emphasis. */
    @Composable
    fun chipColors(
        backgroundColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f)
            .compositeOver(MaterialTheme.colors.surface),
        contentColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.87f),
        leadingIconContentColor: Color = contentColor.copy(alpha = 0.54f),
        disabledBackgroundColor: Color = MaterialTheme.colors.onSurface.copy(
            alpha = ContentAlpha.disabled * 0.12f
        )
            .compositeOver(MaterialTheme.colors.surface),
        disabledContentColor: Color = contentColor.copy(alpha = ContentAlpha.disabled * 0.87f),
        disabledLeadingIconContentColor: Color = leadingIconContentColor.copy(
            alpha = ContentAlpha.disabled * 0.54f
        ),
    ): ChipColors = DefaultChipColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        leadingIconContentColor = leadingIconContentColor,
        disabledBackgroundColor = disabledBackgroundColor,
        disabledContentColor = disabledContentColor,
        disabledLeadingIconContentColor = disabledLeadingIconContentColor
    )

}
