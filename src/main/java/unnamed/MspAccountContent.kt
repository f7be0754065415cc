package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velrofen.heos.phone.R

/**
 * The music service account page: its top bar (back and close) over the page's background.
 */
@Composable
fun MspAccountContent(
    uiState: MspAccountUiState,
    topBarState: TopBarState,
    onEvent: (MspAccountEvent) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().background(AppTheme.colors.background)) {
        TopBar(
            state = topBarState.copy(title = uiState.title),
            navIconRes = R.drawable.ic_back,
            iconRes = R.drawable.ic_close,
            onNavigate = onBack,
            onAction = onClose,
        )
    }
}
