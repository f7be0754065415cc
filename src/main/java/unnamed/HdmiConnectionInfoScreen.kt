/*
 * Renders the HDMI connection info screen in Compose from an HdmiConnectionInfoPage taken from the
 * screen state. Content wraps everything in AppTheme and a LargeTopBarScreen whose top-bar flags
 * come from the page, whose header shows the page title and whose list holds a single HDMI info
 * item. The back icon calls goBack and the close action calls goHome.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import androidx.compose.material3.Text

class HdmiConnectionInfoScreen(context: Context) : ComposeScreen(context) {
    fun getHdmiState(): HdmiConnectionInfoPage? {
        // Returns null when the screen state is missing or of another type.
        return getScreenState() as? HdmiConnectionInfoPage
    }

    @Composable
    override fun ScreenContent() {
    }

    @Composable
    override fun Content() {
        // Without an HdmiConnectionInfoPage as state, nothing is drawn.
        val state = getHdmiState() ?: return
        AppTheme {
            contentLayout(state)
        }
    }

    @Composable
    private fun contentLayout(
        state: HdmiConnectionInfoPage,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            val topBarState = TopBarState(
                showTitle = state.isVisible(),
                title = state.title,
                showBackBtn = state.showHomeButton(),
                showAction = state.showMoreOptionsButton(),
                showCloseBtn = true
            )
            val horizontalPadding = 16.dp
            LargeTopBarScreen(
                modifier = Modifier.fillMaxSize(),
                state = topBarState,
                headerContent = { titleRow(state) },
                headerPadding = horizontalPadding,
                backIconRes = AppResources.drawable.ic_back,
                actionIconRes = AppResources.drawable.ic_close,
                onNavigate = ::goBack,
                onAction = ::goHome,
                listContent = { hdmiInfoContent(this) }
            )
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun titleRow(
        state: HdmiConnectionInfoPage,
    ) {
        // A maxLines of Int.MAX_VALUE lets a long title wrap without truncation, and
        // invisibleToUser keeps this text out of accessibility services.
        Text(
            text = state.title,
            maxLines = Int.MAX_VALUE,
            modifier = Modifier
                .padding(top = 8.dp, bottom = 24.dp)
                .padding(horizontal = 16.dp)
                .semantics {
                    invisibleToUser()
                }
        )
    }

    private fun hdmiInfoContent(scope: LazyListScope) {
        // The fixed key gives the single list entry a stable identity across recompositions.
        scope.item(key = "hdmiInfo") {
            HdmiConnectionInfoContent()
        }
    }
}
