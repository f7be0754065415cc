package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.material3.Surface
import com.velrofen.heos.phone.R

/**
 * The agreement card of AccountEulaScreen, over the page: an optional header, the headline and
 * text, accept and (when offered) decline. Closing it otherwise calls onDismiss.
 */
@Composable
fun AccountEulaCard(
    headline: String,
    bodyText: String,
    acceptText: String,
    showDecline: Boolean,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    onDismiss: () -> Unit,
    headerSlot: (@Composable () -> Unit)? = null,
) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(color = AppTheme.colors.surface, shape = AppTheme.shapes.large) {
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                headerSlot?.invoke()
                HeadlineText(text = headline)
                BodyText(text = bodyText)
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = acceptText,
                    onClick = onAccept
                )
                if (showDecline) {
                    ButtonTertiaryOutlined(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.negative_action),
                        onClick = onDecline
                    )
                }
            }
        }
    }
}
