package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velrofen.heos.phone.R

/**
 * The co-browse button: a press starts a session (onStartSession), the next press ends it
 * (onEndSession).
 */
@Composable
fun CobrowseButton(
    modifier: Modifier = Modifier,
    onStartSession: () -> Unit,
    onEndSession: () -> Unit,
) {
    var inSession by remember { mutableStateOf(false) }
    PrimaryButton(
        modifier = modifier,
        text = stringResource(if (inSession) R.string.cobrowse_end_session else R.string.cobrowse_start_session),
    ) {
        if (inSession) onEndSession() else onStartSession()
        inSession = !inSession
    }
}
