/*
 * Material 3 button whose corner radius and fixed height come from the shared dimensions, showing
 * one AppText label in textColor; container colors default to the theme's primary and
 * primary-disabled.
 */
package unnamed

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource

@Composable
fun ButtonPrimary(
    modifier: Modifier = Modifier,
    Text: String,
    containerColor: Color = AppTheme.colors.primary,
    disabledContainerColor: Color = AppTheme.colors.primaryDisabled,
    textColor: Color = AppTheme.colors.background,
    onClick: () -> Unit = {},
    enabled: Boolean = true
) {
    Button(
        shape = RoundedCornerShape(dimensionResource(CommonDimens.button_corner_radius)),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            disabledContainerColor = disabledContainerColor
        ),
        onClick = onClick,
        modifier = modifier.height(dimensionResource(CommonDimens.button_height)),
        enabled = enabled
    ) {
        // The label stays textColor whether or not the button is enabled, since only container
        // colors are given a disabled variant.
        AppText(text = Text, color = textColor)
    }
}
