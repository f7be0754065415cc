package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

/**
 * A dialog asking the user to confirm: a title, the content, and a confirm and a dismiss button.
 * Dismissing the dialog (back, tap outside, when the properties allow) counts as the dismiss
 * button.
 */
@Composable
fun ConfirmDialog(
    title: String,
    dismissText: String,
    confirmText: String,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {},
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit = {},
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = confirmText, color = AppTheme.colors.actionText)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = dismissText, color = AppTheme.colors.actionText)
            }
        },
        title = { Text(text = title, style = AppTheme.typography.title) },
        text = content,
        containerColor = AppTheme.colors.surface,
        properties = properties,
    )
}
