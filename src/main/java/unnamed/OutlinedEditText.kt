package unnamed

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

/**
 * An outlined one-line edit field that keeps its own text: hint shows while it is empty, each
 * change goes to onTextChange, and the string resource iconBefore is drawn before the text in
 * iconBeforeColor.
 */
@Composable
fun outlinedEditTextImpl(
    hint: String,
    modifier: Modifier = Modifier,
    onTextChange: (String) -> Unit = {},
    iconBefore: Int? = null,
    iconBeforeColor: Color = AppTheme.colors.secondaryText,
) {
    var text by remember { mutableStateOf("") }
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            onTextChange(it)
        },
        modifier = modifier,
        singleLine = true,
        placeholder = { Text(hint) },
        leadingIcon = iconBefore?.let { res -> { Text(stringResource(res), color = iconBeforeColor) } },
    )
}
