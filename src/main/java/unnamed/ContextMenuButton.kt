package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The "more options" button that opens a context menu (HeosContextMenuButtonView hosts it in a
 * classic layout); drawn only while the state says the menu button is shown.
 */
@Composable
fun ContextMenuButton(modifier: Modifier = Modifier, state: MenuState, onClick: () -> Unit) {
    if (!state.isShown) return
    IconButton(onClick = onClick, modifier = modifier.size(26.dp)) {
        Image(
            painter = painterResource(R.drawable.ic_more),
            contentDescription = stringResource(R.string.more_options),
            modifier = Modifier.size(26.dp),
        )
    }
}
