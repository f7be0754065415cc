package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.browse.ServiceHomeAction
import com.velrofen.heos.control.ui.v3.browse.collectionscrollerlist.CollectionScrollerListScreen
import com.velrofen.heos.control.ui.v3.browse.collectionscrollerlist.ScreenAction
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/** One collection as a scroller: its section and the section's tiles as media items. */
class ScrollerItem(val section: SectionState) : BannerState(section.id, section.visible, section.order, section.contentState) {

    val title: String get() = section.title

    val mediaItems: List<MediaItem> = section.items.map {
        MediaItem(
            id = it.id,
            title = it.heading,
            subtitle = it.subHeading,
            thumbnailPath = it.thumbnailPath,
            artworkState = it.artworkState,
        )
    }

    fun isLoading(): Boolean = section.loading

    /** The tile a media item of this scroller stands for. */
    fun tileOf(mediaItem: MediaItem): CollectionTileState? = section.items.getOrNull(mediaItems.indexOfFirst { it === mediaItem })
}

/** The scrollers of a collection list, in order. */
data class CollectionItems(val items: List<ScrollerItem> = emptyList())

/** The list's style (its top bar) and its scrollers. */
data class CollectionScrollerUiState(
    val collectionData: ServiceStyle = ServiceStyle(),
    val items: CollectionItems = CollectionItems(),
)

/**
 * The page of a service's collections as scrollers (CollectionScrollerListScreen draws it): the
 * sections of the service's home page (ServiceHomePage), whose titles open the sections and whose
 * items open, show their actions and load their artwork through that page.
 */
class CollectionScrollerViewModel(private val home: ServiceHomePage) : BasePage() {

    var uiState: CollectionScrollerUiState by mutableStateOf(CollectionScrollerUiState())
        private set

    init {
        scope().launch {
            combine(home.stateFlowView, home.uiStateFlow) { style, content ->
                CollectionScrollerUiState(style, CollectionItems(content.sections.filterIsInstance<SectionState>().map { ScrollerItem(it) }))
            }.collect { uiState = it }
        }
    }

    override fun getTitle(): String = home.getTitle()

    override fun isLoading(): Boolean = home.uiStateFlow.value.contentState is ContentState.Loading

    fun isBackVisible(): Boolean = hasTopBarBackIcon()

    override fun getView(): CollectionScrollerListScreen {
        return CollectionScrollerListScreen(ViewHandlerProvider.getInflater().context, null).also {
            it.onPostContent()
        }
    }

    override fun onResume() {
        super.onResume()
        home.onResume()
    }

    override fun dispose() {
        home.dispose()
        super.dispose()
    }

    /** A media item shown: its artwork is loaded. */
    fun handleMediaItem(mediaItem: MediaItem, scrollerItem: ScrollerItem) {
        val tile = scrollerItem.tileOf(mediaItem) ?: return
        home.loadImage(tile, scrollerItem.section, scope())
    }

    fun onScreenAction(action: ScreenAction) {
        when (action) {
            is ScreenAction.CollectionTitleClick -> home.handleAction(ServiceHomeAction.OpenSection(action.state))
        }
    }

    /** An item opens as on the service's home (ItemAction.Select); its secondary button shows its actions (ItemAction.More). */
    fun onBrowseAction(action: BrowseAction) {
        when (action) {
            is BrowseAction.ItemClick -> {
                val tile = action.scrollerItem.tileOf(action.mediaItem) ?: return
                home.handleItemAction(ItemAction.Select(tile, action.scrollerItem.section))
            }
            is BrowseAction.ItemSecondaryClick -> {
                val tile = action.scrollerItem.tileOf(action.mediaItem) ?: return
                home.handleItemAction(ItemAction.More(tile, action.scrollerItem.section))
            }
        }
    }
}
