package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.velrofen.heos.control.ui.v3.common.ComposeScreen

/**
 * The view of an artist page (ArtistPage2): draws the page's state with ArtistScreenComposable,
 * which brings its own large top bar (back and close), and hands the header's, the menus' and the
 * rows' events to the page; tiles that come into view get their artwork loaded by the page.
 */
class ArtistScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    val page: ArtistPage2?
        get() = getScreenState() as? ArtistPage2

    @Composable
    override fun Content() {
        // Without a page there is nothing to draw.
        val page = page ?: return
        val state by page.uiState.collectAsState()
        ArtistScreenComposable(
            state = state,
            topBarState = TopBarState(title = page.getTitle(), showTitle = false, isLarge = true),
            onBack = ::goBack,
            onClose = ::goHome,
            onEvent = page::onEvent,
            onItemEvent = page::onItemAction,
            onCollectionItem = { page.loadImage(it) },
        )
    }

    /**
     * Left empty because Content draws the whole screen.
     */
    @Composable
    override fun ScreenContent() {
    }
}
