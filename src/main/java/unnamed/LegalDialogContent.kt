/*
 * Shows one end-user-agreement step as a confirm dialog. The title, body and button labels come
 * from the step's string resources, and the step's legal text follows the body. Back press and
 * outside taps are set not to dismiss it. Taps on the legal text go to handleTextClick, which
 * passes the tag of the annotation at the tapped offset to onLinkClicked.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.velrofen.heos.control.ui.v3.china.EulaStep

@Composable
fun LegalDialogContent(
    eulaStep: EulaStep,
    onLinkClicked: (String) -> Unit = {},
    onDismissed: () -> Unit = {},
    onAccepted: () -> Unit = {},
) {
    // The dismiss button is labelled from buttonResId, and the confirm button from acceptResId.
    ConfirmDialog(
        title = stringResource(eulaStep.titleResId),
        dismissText = stringResource(eulaStep.buttonResId),
        confirmText = stringResource(eulaStep.acceptResId),
        onDismiss = onDismissed,
        onConfirm = onAccepted,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = true,
        ),
    ) {
        Column {
            Text(
                text = stringResource(eulaStep.bodyResId),
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface,
            )

            // Links are carried as string annotations on the legal text
            ClickableText(
                text = eulaStep.legalText,
                style = MaterialTheme.typography.body1,
                onClick = { offset -> handleTextClick(eulaStep, onLinkClicked, offset) },
            )
        }
    }
}

private fun handleTextClick(
    eulaStep: EulaStep,
    onLinkClicked: (String) -> Unit,
    offset: Int,
) {
    // The zero-width range selects annotations covering the tapped character. A tap on unlinked
    // text finds none and calls nothing, and only the first match's tag is used.
    eulaStep
        .legalText
        .getStringAnnotations(start = offset, end = offset)
        .firstOrNull()
        ?.tag
        ?.let(onLinkClicked)
}
