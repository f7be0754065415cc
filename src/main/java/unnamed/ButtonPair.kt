package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** The look of a ButtonPair: each button's colours, label and spoken description, and the label style. */
class ButtonPairStyle(
    val primaryContainer: Color,
    val secondaryContainer: Color,
    val primaryLabel: String,
    val primaryDescription: String,
    val primaryContent: Color,
    val secondaryContent: Color,
    val secondaryLabel: String,
    val secondaryDescription: String,
    val labelStyle: TextStyle,
)

/** Two buttons side by side, the secondary first and the primary second, of equal width. */
@Composable
fun ButtonPair(
    modifier: Modifier = Modifier,
    style: ButtonPairStyle,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(
            onClick = onSecondaryClick,
            colors = ButtonDefaults.buttonColors(containerColor = style.secondaryContainer, contentColor = style.secondaryContent),
            modifier = Modifier.weight(1f).height(48.dp).semantics { contentDescription = style.secondaryDescription },
        ) {
            Text(text = style.secondaryLabel, style = style.labelStyle, color = style.secondaryContent)
        }
        Button(
            onClick = onPrimaryClick,
            colors = ButtonDefaults.buttonColors(containerColor = style.primaryContainer, contentColor = style.primaryContent),
            modifier = Modifier.weight(1f).height(48.dp).semantics { contentDescription = style.primaryDescription },
        ) {
            Text(text = style.primaryLabel, style = style.labelStyle, color = style.primaryContent)
        }
    }
}
