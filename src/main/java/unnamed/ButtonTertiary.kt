/*
 * Builds two tertiary buttons that share one rounded shape and one fixed height, both read from
 * dimension resources, and both draw their label through TertiaryButtonContent. The outlined
 * variant picks its border and label colors from the enabled flag, while the solid variant always
 * passes textColor to the label and leaves disabled styling to the button colors.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import com.velrofen.heos.phone.R

@Composable
fun ButtonTertiaryOutlined(
    modifier: Modifier = Modifier,
    text: String,
    containerColor: Color = Color.Transparent,
    disabledColor: Color = AppTheme.colors.interactiveDisabled,
    enabledContentColor: Color = AppTheme.colors.neutral300,
    enabledBorderColor: Color = AppTheme.colors.neutral400,
    onClick: () -> Unit = {},
    enabled: Boolean = true
) {
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.boneTsDefaultBorderRadius))

    // The disabled container reuses containerColor, so disabling the outlined button changes only
    // its border and label, not its fill.
    val colors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        disabledContainerColor = containerColor,
        disabledContentColor = disabledColor,
    )

    // The border color is chosen here from the enabled flag because the button colors set above do
    // not cover the border.
    val border = BorderStroke(
        dimensionResource(id = R.dimen.btDefaultStrokeWidth),
        if (enabled) enabledBorderColor else disabledColor
    )

    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(dimensionResource(id = R.dimen.tButtonHeight)),
        enabled = enabled,
        shape = shape,
        colors = colors,
        border = border,
        content = {
            TertiaryButtonContent(
                color = if (enabled) {
                    enabledContentColor
                } else {
                    disabledColor
                },
                text = text
            )
        },
    )
}


@Composable
fun ButtonTertiarySolid(
    modifier: Modifier = Modifier,
    text: String,
    containerColor: Color = AppTheme.colors.neutral300,
    contentColor: Color = AppTheme.colors.interactiveDisabled,
    textColor: Color = AppTheme.colors.neutral900,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
) {
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.boneTsDefaultBorderRadius))

    // When disabled, both fill and content take contentColor, but the label still gets textColor
    // because it is passed to the label directly.
    val colors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        disabledContainerColor = contentColor,
        disabledContentColor = contentColor,
    )

    Button(
        modifier = modifier.height(dimensionResource(id = R.dimen.tButtonHeight)),
        onClick = onClick,
        enabled = enabled,
        shape = shape,
        colors = colors,
        content = { TertiaryButtonContent(text = text, color = textColor) },
    )
}
