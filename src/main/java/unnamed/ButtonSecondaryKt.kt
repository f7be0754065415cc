/*
 * Draws a flat, outlined secondary button. Its corner radius, stroke width and height come from
 * dimension resources, and PrimaryButtonContent draws the label in textColor.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

@Composable
fun ButtonSecondary(
    modifier: Modifier = Modifier,
    text: String,
    borderColor: Color = AppTheme.colors.accent,
    backgroundColor: Color = AppTheme.colors.background,
    textColor: Color = AppTheme.colors.accent,
    onClick: () -> Unit = {},
) {
    // Only the background colour is set in the button colours, so the other colours keep
    // ButtonDefaults values. Zero default elevation keeps the outlined button flat.
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(dimensionResource(R.dimen.boneTsDefaultBorderRadius)),
        border = BorderStroke(dimensionResource(R.dimen.btDefaultStrokeWidth), borderColor),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        modifier = modifier.height(dimensionResource(R.dimen.tButtonHeight)),
    ) {
        // textColor defaults to the same accent colour as borderColor.
        PrimaryButtonContent(
            text = text,
            color = textColor
        )
    }
}
