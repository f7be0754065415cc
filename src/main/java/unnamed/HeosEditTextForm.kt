/*
 * Draws a themed single-line text field with an optional tappable icon overlaid on its end. The
 * caller owns the text: each edit goes out through onValueChange, and the field only changes when
 * the caller passes a new text back in. Focus is tracked locally and, together with enabled and a
 * non-empty text, decides whether the overlay is drawn. Several parameters feed TextField slots
 * other than their names suggest, so check the TextField call before reusing one.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

@Composable
fun HeosEditTextForm(
    text: String,
    modifier: Modifier = Modifier,
    style: ContentType? = null,
    onValueChange: (String) -> Unit = {},
    onClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
    enabled: Boolean = false,
    placeholderRes: Int? = null,
    placeholderColor: Color = AppTheme.colors.textSSecondary,
    keyboardType: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    interactionSource: KeyboardActions = KeyboardActions(onAny = { onClick() }),
    leadingIcon: @Composable (() -> Unit)? = null,
    showPlaceholder: Boolean = false,
    trailingIcon: @Composable (() -> Unit)? = null
) {
    // Handle colour is controlFg and selection background is controlBg; these only reach the field
    // through the CompositionLocalProvider below, so moving the TextField outside it loses them.
    val textStyle = TextSelectionColors(
        AppTheme.colors.controlFg,
        AppTheme.colors.controlBg
    )
    // Kept across recompositions and written only by onFocusChanged, so the overlay test below
    // reads the field's live focus state.
    val isFocused = remember { mutableStateOf(false) }
    var textFieldModifier = Modifier
        .fillMaxWidth()
        .onFocusChanged { isFocused.value = it.isFocused }
    // The semantics block is added only when a content type is given, so a null style leaves the
    // field without that autofill hint.
    if (style != null) {
        textFieldModifier = textFieldModifier.semantics { contentType = style }
    }
    CompositionLocalProvider(LocalTextSelectionColors provides textStyle) {
        // The outer Box lets the overlay be aligned on top of the field's end instead of laid out
        // after it.
        Box(modifier = modifier) {
            // trailingIcon fills supportingText, showPlaceholder sets the error state,
            // keyboardType is the visual transformation and interactionSource the keyboard
            // actions; by default any IME action calls onClick.
            TextField(
                value = text,
                onValueChange = onValueChange,
                modifier = textFieldModifier,
                textStyle = AppTheme.typography.input,
                placeholder = {
                    if (placeholderRes != null) {
                        // With a null placeholderRes the placeholder slot is still passed but
                        // draws nothing.
                        TextLight20Source(
                            text = stringResource(placeholderRes),
                            color = placeholderColor
                        )
                    }
                },
                supportingText = trailingIcon,
                isError = showPlaceholder,
                visualTransformation = keyboardType,
                keyboardOptions = keyboardOptions,
                keyboardActions = interactionSource,
                shape = AppTheme.shapes.input,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = AppTheme.colors.controlFg,
                    unfocusedTextColor = AppTheme.colors.controlFg,
                    focusedContainerColor = AppTheme.colors.controlBg,
                    unfocusedContainerColor = AppTheme.colors.controlBg,
                    cursorColor = AppTheme.colors.controlFg,
                    focusedIndicatorColor = AppTheme.colors.textSSecondary,
                    unfocusedIndicatorColor = AppTheme.colors.controlBorder
                )
            )
            // Tappable overlay at the end of the field, shown only while focused with text entered
            if (enabled && isFocused.value && text.isNotEmpty()) {
                // enabled defaults to false, so callers must pass true to get the overlay; e.g.
                // enabled, focused and text "a" shows it, while clearing the text to "" hides it
                // on the next recomposition.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 8.dp)
                        .clickable { onDismiss() }
                ) {
                    // A null leadingIcon leaves the box empty but still clickable.
                    leadingIcon?.invoke()
                }
            }
        }
    }
}
