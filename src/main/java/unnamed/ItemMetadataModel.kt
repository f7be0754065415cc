package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * What ItemMetadataScreen lists: each entry a label string resource and its value, with the
 * co-browse button's start and end of a session.
 */
data class ItemMetadataState(
    val entries: List<Pair<Int, String>> = emptyList(),
    val startSession: () -> Unit = {},
    val endSession: () -> Unit = {},
)

/**
 * The page of an item's metadata, titled pageTitle; ItemMetadataScreen draws it.
 */
class ItemMetadataModel(private val pageTitle: String, state: ItemMetadataState) : BasePage() {

    private val mutableMetadata = MutableStateFlow(state)
    val metadata: StateFlow<ItemMetadataState> = mutableMetadata.asStateFlow()

    private val mutableTopBarState = MutableStateFlow(TopBarState())
    val topBarState: StateFlow<TopBarState> = mutableTopBarState.asStateFlow()

    val canGoBack: Boolean get() = true

    val canClose: Boolean get() = true

    override fun getTitle(): String = pageTitle

    override fun getView(): ItemMetadataScreen {
        return ItemMetadataScreen(ViewHandlerProvider.getInflater().context).also {
            it.onPostContent()
        }
    }
}
