package unnamed

import androidx.compose.foundation.lazy.LazyListState
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.browse.ServiceHomeAction
import com.velrofen.heos.control.ui.v3.browse.ServiceHomeScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The home page of a music service (ContentServiceWrapper.createBrowseScreen), drawn by
 * ServiceHomeScreen: the service's home sections (ServiceHomeUsecase.getMspHomeCollection: the
 * collections of its default spec, or one collection per source), each loaded and then shown as
 * its section state, in order. A tile opens its item; a section's title opens the section's own
 * page; the top bar's style is the service's (stateFlowView).
 */
class ServiceHomePage(sourceType: SourceType) :
    BaseBrowseServicePage(sourceType, Navigation.getCurrentScreen() == Navigation.NavigationScreen.NowMore) {

    private var sections: List<HomeSectionData> = emptyList()
    private var loadJob: Job? = null

    private val mutableUiState = MutableStateFlow(SectionedContentState(contentState = ContentState.Loading()))

    /** The sections the screen draws, and whether they are still loading or there are none. */
    val uiStateFlow: StateFlow<SectionedContentState> = mutableUiState.asStateFlow()

    /** The scroll state of the home list. */
    val home: LazyListState
        get() = pagingConfig

    /** The top bar's text action is offered only where the page can be cancelled (ComposeScreen's canCancel, false here). */
    val showAction: Boolean
        get() = false

    /** The accessibility pane title of the top bar: the service's name. */
    val paneTitle: String
        get() = serviceState?.getName() ?: ""

    /** Whether the top bar shows the close (home) button (Page.hasTopBarCloseIcon). */
    val showCloseButton: Boolean
        get() = hasTopBarCloseIcon()

    init {
        load(refresh = false)
    }

    override fun getTitle(): String = serviceState?.getName() ?: ""

    override fun getView(): PageView {
        // A new screen is built on every call.
        return ServiceHomeScreen(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }
    }

    /**
     * Loads the service's sections, publishing the list again as each one has loaded: its home
     * collections, or, for a service with no home data source, one section per category of its
     * pager (createPager). With no sections the page shows its empty state.
     */
    private fun load(refresh: Boolean) {
        loadJob?.cancel()
        loadJob = scope().launch {
            sections = pageRepository.getMspHomeCollection(browseItem)?.sections
                ?: serviceState?.createPager()?.items?.map { PagerSection(it) }
                ?: emptyList()
            if (sections.isEmpty()) {
                mutableUiState.value = SectionedContentState(contentState = ContentState.Empty())
                return@launch
            }
            sections.forEach { section ->
                section.load(refresh)
                publish()
            }
        }
    }

    private suspend fun publish() {
        mutableUiState.value = SectionedContentState(
            contentState = ContentState.Loaded,
            sections = sections.map { it.mapToState() },
        )
    }

    /**
     * TopBarAction is the top bar's text action, which cancels the page (it is offered only when
     * showAction); OpenSection opens the section's own page (HomeSectionData.sync); Move puts
     * the section `from` at the place of `to` (or last) and shows the new order.
     */
    fun handleAction(action: ServiceHomeAction) {
        when (action) {
            ServiceHomeAction.TopBarAction -> ViewHandlerProvider.showDefaultView()
            is ServiceHomeAction.OpenSection -> {
                val section = sections.firstOrNull { it.sectionKey == action.section.id } ?: return
                scope().launch { section.sync() }
            }
            is ServiceHomeAction.Move -> {
                val moved = sections.firstOrNull { it.sectionKey == action.from.id } ?: return
                val rest = sections.filter { it !== moved }
                val index = action.to?.let { to -> rest.indexOfFirst { it.sectionKey == to.id } } ?: -1
                sections = if (index < 0) rest + moved else rest.subList(0, index) + moved + rest.subList(index, rest.size)
                scope().launch { publish() }
            }
        }
    }

    /** A tile's (or section's) action; opening a section shows the section's own page. */
    fun handleItemAction(action: ItemAction) = onItemAction(action)

    override fun onItemAction(action: ItemAction) {
        if (action is ItemAction.Open) {
            val section = sections.firstOrNull { it.sectionKey == action.item.id }
            if (section != null) {
                scope().launch { section.sync() }
                return
            }
        }
        super.onItemAction(action)
    }

    /** The item of a tile: looked up in the section (row) the tile stands in. */
    override fun findItem(id: String, secondaryId: String?): ImageDataItem? {
        val section = sections.firstOrNull { it.sectionKey == secondaryId } as? CollectionData ?: return null
        return section.findItem(id)
    }

    /**
     * Loads a tile's artwork in the given scope when it is shown and not loaded yet, and puts the
     * loaded paths into the tile of that section.
     */
    fun loadImage(tile: CollectionTileState, banner: BannerState, scope: CoroutineScope) {
        if (tile.artworkState == ArtworkState.LOADED && tile.thumbnailPath.isNotEmpty()) return
        val section = sections.firstOrNull { it.sectionKey == banner.id } as? CollectionData ?: return
        val item = section.findItem(tile.id) ?: return
        scope.launch {
            val thumb = section.cachedArtworkSession.loadImagesOneShot(item)
            val current = mutableUiState.value
            mutableUiState.value = current.copy(sections = current.sections.map { state ->
                if (state is SectionState && state.id == banner.id) {
                    state.copy(items = state.items.map {
                        if (it.id == tile.id) it.copy(thumbnailPath = thumb.thumbnailPath, artworkState = thumb.artworkState) else it
                    })
                } else {
                    state
                }
            })
        }
    }

    /**
     * A category of the service's pager as a home section: its tiles are the first page of the
     * category's request (getIcon), and its title opens the category's own page (buildAction).
     */
    private class PagerSection(private val category: Pager.Item) : CollectionData(
        label = category.title,
        heading = category.title,
        subHeading = category.subtitle,
        id = category.id,
    ) {
        override suspend fun loadCachedData(): ContentRequestSpec? = category.getIcon()

        override suspend fun sync() {
            ViewHandlerProvider.pushView(category.buildAction(category.getBadge(), category.title) ?: return)
        }
    }
}
