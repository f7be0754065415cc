package unnamed

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Whether a form's last field should offer Done rather than Go: true when a hardware keyboard is
 * attached, where the form is submitted from the keyboard's own enter key.
 */
@Composable
fun prefersDoneImeAction(): Boolean =
    LocalConfiguration.current.keyboard != Configuration.KEYBOARD_NOKEYS
