package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.window.DialogProperties

/**
 * A page's confirmation dialog (DialogState): the heading text, an optional body, an optional
 * checkbox with its label, and the confirm and dismiss buttons (a button without text is not
 * shown). Dismissing from outside runs the dismiss button's action.
 */
@Composable
fun RenderDialog(
    text: String?,
    positiveButton: DialogState.DialogButton?,
    negativeButton: DialogState.DialogButton?,
    showCheckbox: Boolean = false,
    checkboxText: String? = null,
    customBody: (@Composable () -> Unit)? = null,
) {
    var checked by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = { negativeButton?.onClick?.invoke() },
        title = text?.let { { Text(text = it, color = AppTheme.colors.titleText) } },
        text = if (customBody == null && !showCheckbox) null else {
            {
                Column {
                    customBody?.invoke()
                    if (showCheckbox) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(checked = checked, onCheckedChange = { checked = it })
                            Text(text = checkboxText ?: "", color = AppTheme.colors.text)
                        }
                    }
                }
            }
        },
        confirmButton = {
            positiveButton?.let { button ->
                TextButton(onClick = button.onClick, enabled = button.enabled) {
                    Text(text = button.text, color = AppTheme.colors.actionText)
                }
            }
        },
        dismissButton = negativeButton?.let { button ->
            {
                TextButton(onClick = button.onClick, enabled = button.enabled) {
                    Text(text = button.text, color = AppTheme.colors.actionText)
                }
            }
        },
    )
}

/**
 * A notice shown over the screen: optional icon, title and message, and one button (its text
 * and action); dismissing it from outside runs onDismiss.
 */
@Composable
fun NoticeDialogFloating(
    onDismiss: () -> Unit,
    onPositive: () -> Unit,
    title: String?,
    message: String?,
    positiveButtonText: String?,
    icon: (@Composable () -> Unit)? = null,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = icon,
        title = title?.let { { Text(text = it, color = AppTheme.colors.titleText) } },
        text = message?.let { { Text(text = it, color = AppTheme.colors.messageText) } },
        confirmButton = {
            TextButton(onClick = onPositive) {
                Text(text = positiveButtonText ?: "", color = AppTheme.colors.actionText)
            }
        },
    )
}

/**
 * A message dialog: title, an optional body, and the confirm and dismiss buttons (a button
 * without text is not shown; the confirm button is disabled while confirmEnabled is false).
 * onDismissRequest runs when it is dismissed by back or, when dismissOnClickOutside, by a tap
 * beside it.
 */
@Composable
fun MessageDialog(
    title: String?,
    content: (@Composable () -> Unit)?,
    confirmText: String?,
    onConfirm: () -> Unit,
    dismissText: String?,
    onDismiss: () -> Unit,
    onDismissRequest: () -> Unit = onDismiss,
    dismissOnClickOutside: Boolean = true,
    confirmEnabled: Boolean = true,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnClickOutside = dismissOnClickOutside),
        title = title?.let { { Text(text = it, color = AppTheme.colors.titleText) } },
        text = content,
        confirmButton = {
            confirmText?.let {
                TextButton(onClick = onConfirm, enabled = confirmEnabled) {
                    Text(text = it, color = if (confirmEnabled) AppTheme.colors.actionText else AppTheme.colors.textDisabled)
                }
            }
        },
        dismissButton = dismissText?.let {
            { TextButton(onClick = onDismiss) { Text(text = it, color = AppTheme.colors.actionText) } }
        },
    )
}

/**
 * The dialog a page describes with a [DialogState], drawn while it is visible: its title, its
 * message, a checkbox (showCheckbox) and a text field (hasInput: inputText, the hint from
 * inputHintRes or inputPlaceholder, changes sent to onInputChange), and its buttons; all the
 * state and callbacks stay in the page.
 */
@Composable
fun PageDialog(dialog: DialogState) {
    if (!dialog.isVisible) return
    val hasBody = dialog.message != null || dialog.showCheckbox || dialog.hasInput
    MessageDialog(
        title = dialog.title,
        content = if (!hasBody) null else {
            {
                Column {
                    dialog.message?.let { AppText(text = it, color = AppTheme.colors.foreground) }
                    if (dialog.showCheckbox) {
                        LabeledCheckbox(
                            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                            checked = dialog.isChecked,
                            onCheckedChange = dialog.onCheckedChange,
                            label = dialog.checkboxLabel,
                        )
                    }
                    if (dialog.hasInput) {
                        val hint = dialog.inputHintRes?.let { stringResource(it) } ?: dialog.inputPlaceholder
                        OutlinedTextField(
                            value = dialog.inputText,
                            onValueChange = dialog.onInputChange,
                            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                            singleLine = true,
                            placeholder = hint?.let { { Text(text = it) } },
                        )
                    }
                }
            }
        },
        confirmText = dialog.confirmText,
        onConfirm = dialog.onConfirm,
        dismissText = dialog.dismissText,
        onDismiss = dialog.onDismiss,
        onDismissRequest = dialog.onDismissRequest,
        dismissOnClickOutside = dialog.dismissOnClickOutside,
        confirmEnabled = dialog.confirmEnabled,
    )
}
