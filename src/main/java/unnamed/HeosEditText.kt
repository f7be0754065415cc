/*
 * Three composable text fields styled from AppTheme. editText builds a 48dp single-line field: a
 * Surface holding an optional icon, a BasicTextField and an optional clear icon in a Row. One
 * interaction source is shared between the field and its decoration box, and the focus state read
 * from it decides the border. simpleEditText wraps editText and adds focus handling for clearing
 * and finishing. outlinedEditText is built on Material's OutlinedTextField instead.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * A resource id of 0 means none: no leading icon for iconResId, and an empty placeholder for
 * hintResId. Back-key release and the Done, Go and Search IME actions all call onDone. Other IME
 * actions do nothing because no handler is set for them.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun editText(
    text: String,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
    onClear: () -> Unit = {},
    onDone: () -> Unit = {},
    showIcon: Boolean = false,
    showClear: Boolean = true,
    iconResId: Int = 0,
    hintResId: Int = 0,
    imeAction: ImeAction = ImeAction.Default,
) {
    // The same source is passed to BasicTextField and TextFieldDecorationBox, so isFocused and the
    // decoration box's focus styling follow the same focus events.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val backgroundColor = AppTheme.colors.editTextBackground
    val borderColor = AppTheme.colors.editTextBorder
    val textColor = AppTheme.colors.textPrimary
    val selectionColor = AppTheme.colors.textSecondary
    Surface(
        modifier = modifier.height(48.dp),
        shape = AppTheme.shapes.editText,
        color = backgroundColor,
        // The border is only drawn while the field has focus
        border = if (isFocused) BorderStroke(2.dp, borderColor) else null,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(Modifier.size(8.dp))
            // Both conditions must hold, because painterResource needs a real drawable id and 0 is
            // never one.
            if (showIcon && iconResId != 0) {
                Image(
                    painter = painterResource(id = iconResId),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp)
                )
            }

            Spacer(Modifier.size(8.dp))
            // Applies the theme colors to selection handles and highlight inside this field only,
            // replacing Material's defaults.
            CompositionLocalProvider(
                LocalTextSelectionColors provides TextSelectionColors(
                    handleColor = textColor,
                    backgroundColor = selectionColor,
                )
            ) {
                // A new BackKeyListener is built for each key event. It consumes both the down and
                // up events of the back key but calls onDone only on key-up, so one press finishes
                // the field once.
                BasicTextField(
                    value = text,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .onKeyEvent { BackKeyListener(onDone).handleKey(it.nativeKeyEvent) }
                        .weight(1f),
                    textStyle = AppTheme.typography.editText.copy(color = textColor),
                    keyboardOptions = KeyboardOptions(imeAction = imeAction),
                    keyboardActions = KeyboardActions(
                        onDone = { onDone() },
                        onGo = { onDone() },
                        onSearch = { onDone() },
                    ),
                    singleLine = true,
                    maxLines = 1,
                    interactionSource = interactionSource,
                    cursorBrush = SolidColor(textColor),
                    decorationBox = { innerTextField ->
                        TextFieldDefaults.TextFieldDecorationBox(
                            value = text,
                            innerTextField = innerTextField,
                            enabled = true,
                            singleLine = true,
                            visualTransformation = VisualTransformation.None,
                            interactionSource = interactionSource,
                            placeholder = {
                                Text(
                                    text = if (hintResId == 0) "" else stringResource(hintResId),
                                    color = AppTheme.colors.textSecondary
                                )
                            },
                            colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = backgroundColor,
                                cursorColor = textColor,
                            ),
                            contentPadding = PaddingValues(0.dp),
                        )
                    },
                )
            }

            Spacer(Modifier.size(8.dp))

            // The icon only reports the click through onClear and does not empty the text itself.
            // The caller decides what clearing means.
            if (showClear) {
                Image(
                    painter = painterResource(id = R.drawable.ic_warning),
                    contentDescription = stringResource(id = R.string.clear_icon_description),
                    modifier = Modifier
                        .clickable(onClickLabel = stringResource(id = R.string.clear_click_label)) { onClear() }
                        .size(26.dp)
                )
            }
            Spacer(Modifier.size(8.dp))
        }
    }
}

/**
 * Wraps editText with focus behaviour. Clearing asks for focus first and then sends an empty
 * string through onValueChange. Done forcibly drops focus before calling onDone. The top padding
 * sits outside the 48dp height that editText adds after this modifier, so the whole thing is 56dp
 * tall.
 */
@Composable
fun simpleEditText(
    text: String = "",
    hintResId: Int = 0,
    onValueChange: (String) -> Unit = {},
    onDone: () -> Unit = {},
) {
    // Remembered so the same requester stays attached to the modifier across recompositions.
    // Otherwise requestFocus in onClear would target a requester that is no longer attached.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    editText(
        text = text,
        modifier = Modifier
            .focusRequester(focusRequester)
            .fillMaxWidth()
            .padding(top = 8.dp)
            .padding(horizontal = 16.dp),
        onValueChange = onValueChange,
        onClear = {
            focusRequester.requestFocus()
            onValueChange("")
        },
        onDone = {
            focusManager.clearFocus(force = true)
            onDone()
        },
        showIcon = true,
        hintResId = hintResId,
    )
}

/**
 * hintResId works in three ways. Null shows no placeholder unless supportingText is set, 0 shows
 * an empty one, and any other id shows that string. The default keyboardActions sends every IME
 * action to onDone. The border uses editTextBorder whether or not the field is focused.
 */
@Composable
fun outlinedEditText(
    text: String,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
    onDone: () -> Unit = {},
    hintResId: Int? = 0,
    supportingText: String? = null,
    supportingTextColor: Color = AppTheme.colors.textHint,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(onAny = { onDone() }),
    shape: Shape = AppTheme.shapes.editText,
) {
    // Gives the same selection handle and highlight colors as editText, so both field styles
    // match.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = AppTheme.colors.textPrimary,
            backgroundColor = AppTheme.colors.textSecondary,
        )
    ) {
        OutlinedTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            textStyle = AppTheme.typography.editText,
            placeholder = {
                // The explicit text wins over the hint resource
                supportingText?.let {
                    // For example, with supportingText "abc" and hintResId 5, the placeholder is
                    // "abc" and the resource is never looked up.
                    Text(
                        text = it,
                        color = supportingTextColor
                    )
                } ?: hintResId?.let {
                    // This is reached only when supportingText is null. If hintResId is also null,
                    // the let is skipped and the placeholder slot stays empty.
                    Text(
                        text = if (it == 0) "" else stringResource(it),
                        color = supportingTextColor
                    )
                }
            },
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            shape = shape,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = AppTheme.colors.textPrimary,
                cursorColor = AppTheme.colors.textPrimary,
                focusedBorderColor = AppTheme.colors.editTextBorder,
                unfocusedBorderColor = AppTheme.colors.editTextBorder,
            ),
        )
    }
}
