package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The spinner a screen shows while its content loads; with showText, the text of textRes is shown
 * under it.
 */
@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    textRes: Int = 0,
    showText: Boolean = false,
    color: Color = AppTheme.colors.accent,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        CircularProgressIndicator(color = color)
        if (showText && textRes != 0) {
            Text(
                text = stringResource(textRes),
                color = AppTheme.colors.secondaryText,
                style = AppTheme.typography.generalNote,
            )
        }
    }
}
