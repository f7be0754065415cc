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

/**
 * Screen that shows HDMI connection info from an HdmiConnectionInfoPage state inside a large top
 * bar layout.
 */
class HdmiConnectionInfoScreen(context: Context) : ComposeScreen(context) {
    /**
     * Returns null when the current screen state is not an HdmiConnectionInfoPage.
     */
    fun getHdmiState(): HdmiConnectionInfoPage? {
        return getScreenState() as? HdmiConnectionInfoPage
    }

    @Composable
    override fun ScreenContent() {
    }

    @Composable
    override fun Content() {
        // With no matching page state nothing is drawn, not even the theme wrapper.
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
            // Search is always hidden and close always shown, whatever the page reports.
            val topBarState = TopBarState(
                visible = state.isVisible(),
                title = state.title,
                showHomeButton = state.showHomeButton(),
                showMoreOptionsButton = state.showMoreOptionsButton(),
                showSearchButton = false,
                showCloseButton = true
            )
            // Matches the title row's 16 dp horizontal inset so the bar and the title line up.
            val horizontalPadding = 16.dp
            largeTopBarScreen(
                modifier = Modifier.fillMaxSize(),
                topBarState = topBarState,
                titleContent = { titleRow(state) },
                backgroundColor = AppResources.ColorIds.top_bar_background,
                iconColor = AppResources.ColorIds.top_bar_icon,
                paddingHorizontal = horizontalPadding,
                showDivider = false,
                onBackClickRequest = ::onBackClick,
                onCloseClickRequest = ::onCloseClick,
                content = ::hdmiInfoContent
            )
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun titleRow(
        state: HdmiConnectionInfoPage,
    ) {
        // The same title is also passed to the top bar state.
        Text(
            text = state.title,
            maxLines = Int.MAX_VALUE,
            modifier = Modifier
                .padding(top = 8.dp, bottom = 24.dp)
                .padding(horizontal = 16.dp)
                .semantics {
                    // Kept out of the accessibility tree; the title text still draws.
                    invisibleToUser()
                }
        )
    }

    private fun hdmiInfoContent(scope: LazyListScope) {
        // A single item with a fixed key, so it keeps its identity across recompositions.
        scope.item(key = "hdmiInfo") {
            HdmiConnectionInfoContent()
        }
    }
}
