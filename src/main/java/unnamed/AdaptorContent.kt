package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The content of AboutAdaptorScreen: the adaptor text of its page. */
object AdaptorContent {

    @Composable
    fun render(modifier: Modifier, info: String) {
        Text(text = info, color = AppTheme.colors.text, modifier = modifier.padding(16.dp))
    }
}
