/*
 * Shows one browse list from a pager: each state the pager emits is mapped, off the main thread,
 * into a view state of plain tiles and group tiles that the screen reads from viewStateFlow.
 * Loading starts in the constructor, where the collector is launched before onInit asks the pager
 * for its items. Taps and selections look an item up in the pager's latest items and hand it to
 * BaseDataMarshal. Artwork is fetched per tile by loadImage and written into the view state with a
 * compare-and-set loop. Each rebuild copies the artwork already shown into the new tiles, so a new
 * pager state does not drop it.
 */
package com.velrofen.heos.control.ui.v3.browse.containerlist

import com.velrelor.aios.aci.Metadata
import androidx.compose.runtime.mutableStateOf
import com.velrelor.aios.aci.Media
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ArtworkState
import unnamed.BaseBrowseServicePage
import unnamed.BaseDataMarshal
import unnamed.PlaybackAction as BrowseContainerAction
import unnamed.PagingState as BrowseState
import unnamed.CollectionTileState
import unnamed.ContainerItem as ContainerDataItem
import unnamed.ContentState
import unnamed.DataContainerActions
import unnamed.DialogState
import unnamed.GroupTileState
import unnamed.ImageDataItem
import unnamed.ItemAction
import unnamed.LoadState
import unnamed.Logger2
import unnamed.EntryItem as MediaDataItem
import unnamed.HeosContextMenuItem as MenuItem
import unnamed.Navigation
import unnamed.PageState
import unnamed.PagedData
import unnamed.PageView
import unnamed.SourceType
import unnamed.TrackState
import unnamed.ViewState
import unnamed.CollectionTileMapper

/**
 * The base class is told once, at construction, whether the current navigation screen is NowMore;
 * the flag is not read again if navigation changes later. Subclasses change the list's behaviour
 * through the open flags and hooks below.
 */
open class ContainerListPage(
    sourceType: SourceType,
    private val title: String = "",
    private val containerName: String? = null,
    private val containerSubtitle: String? = null,
    private val sortIndex: Int? = null,
    private val showReleaseDate: Boolean = false,
    private val selectable: Boolean = false,
    val browseSource: PagedData,
    /** Whether the rows can be dragged to a new position (a playlist's tracks: ItemAction.MoveTrack). */
    val isReorderable: Boolean = false,
) : BaseBrowseServicePage(sourceType, Navigation.getCurrentScreen() == Navigation.NavigationScreen.NowMore) {

    /**
     * Empty unless a subclass supplies its own context menu entries.
     */
    open val menuItems: List<MenuItem> = emptyList()

    /** Whether the list can be pulled to refresh (onRefresh reloads it). */
    open val isRefreshable: Boolean get() = true

    /** Whether the top bar collapses as the list scrolls. */
    open val isScrollable: Boolean get() = true

    /** Whether the page shows a close (cancel) button that leaves the flow. */
    open val isCancelable: Boolean get() = false

    /** Whether the top bar offers the filter (search) action. */
    open val isSearchable: Boolean get() = false

    /** Reloads the whole list from its first page. */
    open fun onRefresh() {
        pageScope.launch { browseSource.loadAll(force = true, clear = true) }
    }

    /**
     * Held in Compose state so that composables reading filterText recompose when it is set or
     * cleared; null means no filter.
     */
    private val filterTextState = mutableStateOf<String?>(null)
    var filterText: String?
        get() = filterTextState.value
        set(value) { filterTextState.value = value }

    /**
     * Compose-backed like the filter text; only this class and its subclasses can replace it,
     * while the screen only reads it.
     */
    private val pageStateHolder = mutableStateOf(PageState())
    var pageState: PageState
        get() = pageStateHolder.value
        protected set(value) { pageStateHolder.value = value }

    private val dialogStateHolder = mutableStateOf(DialogState())
    /** The dialog the page shows over its list (hidden by default); its screen draws it. */
    var dialogState: DialogState
        get() = dialogStateHolder.value
        protected set(value) { dialogStateHolder.value = value }

    /**
     * Written by both the pager collector and loadImage, so every write goes through update or
     * compareAndSet rather than a plain assignment; outside code gets only the read-only flow
     * below.
     */
    protected val viewState = MutableStateFlow(ViewState())
    val viewStateFlow: StateFlow<ViewState> = viewState.asStateFlow()

    /**
     * The pager's own flow, not a copy, so findItem and the actions always read the pager's latest
     * items, which may be newer than what viewState shows.
     */
    val browseStateFlow: StateFlow<BrowseState> = browseSource.state
    init {
        pageScope.launch {
            // The view state is rebuilt from the current state and committed only if no other
            // write (artwork from loadImage) landed meanwhile; otherwise it is rebuilt again.
            browseStateFlow.collect { state ->
                withContext(Dispatchers.Default) {
                    viewState.update { buildViewState(state) }
                }
            }
        }
        // Runs inside the base-class constructor, so an override executes before a subclass's own
        // properties are initialized.
        onInit()
    }

    override fun getTitle(): String {
        return title
    }

    override fun onItemAction(action: ItemAction) {
        if (action is ItemAction.Open) {
            // An open from inside a group carries the group row, whose id is used as the parent.
            // If the item is no longer in the pager's list, the tap is ignored.
            val item = findItem(action.item.id, action.row?.id) ?: return
            BaseDataMarshal.handleItemClick(item)
        } else {
            super.onItemAction(action)
        }
    }

    open fun onInit() {
        pageScope.launch {
            browseSource.loadAll()
        }
    }

    open fun onAction(action: PageAction) {
        when (action) {
            is PageAction.Select -> {
                val item = findItem(action.item.id) ?: return
                BaseDataMarshal.handleItemClick(item)
            }

            // Does not reload; it forwards a menu click carrying every loaded item to
            // onContainerAction. A pull-to-refresh reload goes through onRefresh instead.
            PageAction.Refresh -> {
                val items = browseStateFlow.value.items
                onContainerAction(BrowseContainerAction.MenuClick(null, items))
            }
            is PageAction.ClearFilter -> filterText = null
        }
    }

    /**
     * A tapped container row is opened (by its item's marshal); once the filter message has
     * been shown the filter text is cleared. Subclasses add what the other actions do.
     */
    open fun onAction(action: ContainerListAction) {
        when (action) {
            is ContainerListAction.ContainerClick -> BaseDataMarshal.handleItemClick(action.item)
            ContainerListAction.MessageShown -> filterText = null
            else -> Unit
        }
    }

    suspend fun loadImage(tile: CollectionTileState, group: GroupTileState? = null) {
        withContext(Dispatchers.Default) {
            // Returns early for a tile whose artwork is already loaded, so repeated calls for a
            // visible tile do no fetch.
            if (tile.artworkState == ArtworkState.LOADED) return@withContext
            val groupId = group?.id
            val mid = findItem(tile.id, groupId) ?: return@withContext
            val artwork = itemCache.loadImagesOneShot(mid)
            Logger2.log("HomeStateHolder", "Got  Album Art " + artwork.id)
            var success = false
            // If another write, such as a rebuild or another tile's artwork, replaced the state
            // between the read and compareAndSet, the artwork is applied again to the newer state.
            // A null from applyArtwork, because the tile is gone, ends the loop without a write.
            while (!success) {
                val oldState = viewState.value
                val newState = applyArtwork(oldState, groupId, tile, artwork) ?: return@withContext
                success = viewState.compareAndSet(oldState, newState)
            }
        }
    }

    override fun getView(): PageView {
        // requireNonNull throws if the inflater has no context; onPostContent runs on the new
        // screen before it is returned.
        val view: ComposeScreen = ContainerListScreen(Objects.requireNonNull(ViewHandlerProvider.getInflater().context))
            .also { it.onPostContent() }
        return view
    }

    /**
     * Only two levels are searched. Without a parent id only top-level items match, so a group
     * child is found only when its group's id is passed. A child that is not an ImageDataItem
     * yields null.
     */
    override fun findItem(id: String, parentId: String?): ImageDataItem? {
        val hierarchy = browseStateFlow.value.items
        if (parentId != null) {
            return hierarchy.firstOrNull { it.stableId == parentId }
                ?.subItems?.firstOrNull { it.stableId == id } as? ImageDataItem
        }
        return hierarchy.firstOrNull { it.stableId == id }
    }

    override val pager: PagedData? get() = browseSource
    override val sortOrder: Int
        get() {
            // Reports the count of items the pager currently holds.
            return browseSource.state.value.items.size
        }

    /** Maps the browse state to the page's view state. */
    private suspend fun buildViewState(state: BrowseState): ViewState {
        Logger2.log("ContainerListPage", "Mapping items to CollectionTileState")
        // For example, LOADING with no items shows the loading state, while LOADING with 20 items
        // shows Loaded plus the loading-more footer. PARTIAL with 20 items also shows Loaded.
        val contentState = when {
            state.state == LoadState.LOADING && state.items.isEmpty() -> ContentState.Loading()
            // No items after a failed load (the pager records a failure as PARTIAL) is shown as an
            // error. No items after a complete load falls through to Loaded, which shows the
            // empty-state title, text and icon.
            state.items.isEmpty() && state.state == LoadState.PARTIAL -> ContentState.Error(Throwable("Error loading data"))
            else -> ContentState.Loaded
        }

        val showLoadingMore = state.state == LoadState.LOADING && state.items.isNotEmpty()
        return ViewState(
            contentState = contentState,
            topActions = DataContainerActions.buildActions(
                state.items,
                null,
                ::onContainerAction
            ),
            items = state.items.mapIndexed { index, item -> when {
                // An item with sub-items becomes a group tile holding its children; an item
                // without them becomes a plain tile.
                item.subItems.isEmpty() -> item.toTile(index)
                else -> item.toGroup(index)
            } },
            noItemTitle = containerName,
            noItemDesc = containerSubtitle,
            noItemIcon = sortIndex,
            showLoadingMore = showLoadingMore,
        ).also {
            Logger2.log("ContainerListPage", "Mapped item to CollectionTileState")
        }
    }

    private fun ImageDataItem.toTile(index: Int): CollectionTileState {
        val container = this is ContainerDataItem
        // New tiles start with LOADING artwork, which loadImage later replaces. The block below
        // overrides this with the state already shown when the id was on screen.
        var tile = CollectionTileMapper.fromItem(this).copy(
            highlighted = false,
            artworkState = ArtworkState.LOADING,
            isContainer = container,
            selectable = this@ContainerListPage.selectable,
            showDisclosure = !container,
        )
        // Keep the artwork already shown for this tile
        val currentItems = viewState.value.items.toMutableList()
        // Reads the view state that is about to be replaced, so only tiles that were at top level
        // in the last committed state keep their artwork. A tile that moved out of a group starts
        // over.
        val currentIndex = currentItems.indexOfFirst { it.id == tile.id }
        if (currentIndex != -1) {
            // Only a top-level entry with a matching id that is a plain tile passes on its
            // artwork. A group whose id matches passes on nothing.
            val current = currentItems[currentIndex] as? CollectionTileState
            if (current != null) {
                tile = tile.copy(
                    thumbnailPath = current.thumbnailPath,
                    artworkState = current.artworkState
                )
            }
        }
        // hasImage is false only for a media item whose current media has no image URI and whose
        // tile has no thumbnail path. A media item with either one, or any non-media item, counts
        // as having an image.
        val hasImage = if (this is MediaDataItem) {
            val imageUri = getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_IMAGE_URI)
            !(imageUri.isNullOrEmpty() && tile.thumbnailPath.isEmpty())
        } else {
            true
        }
        // With the flag on, the release date metadata is cut to its first four characters, and
        // missing metadata gives an empty string rather than null. With the flag off, the value is
        // null.
        val releaseDate: String? = if (showReleaseDate) {
            getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_RELEASE_DATE)?.take(4) ?: ""
        } else {
            null
        }
        return tile.copy(
            releaseDate = releaseDate,
            defaultThumbnail = AppResources.drawable.tile_placeholder,
            isContainer = container,
            showDisclosure = !container,
            iconTint = AppResources.color.tile_icon_tint,
            icon = null,
            hasImage = hasImage,
        )
    }

    private suspend fun ImageDataItem.toGroup(index: Int): GroupTileState {
        // Matched by id among the top-level entries of the last committed view state. If that
        // entry is a plain tile rather than a group, no child artwork is carried over.
        val currentGroup = viewState.value.items.firstOrNull { it.id == stableId } as? GroupTileState
        // Groups are always built expanded and Loaded, whatever the pager's load state. Children
        // that are not ImageDataItem are dropped by mapNotNull, so a group can show fewer tiles
        // than its item has sub-items.
        return GroupTileState(
            id = stableId,
            expanded = true,
            contentState = ContentState.Loaded,
            heading = primaryText,
            children = subItems.mapNotNull { child ->
                // Child tiles take their flags and resources from the group item
                (child as? ImageDataItem)?.let { CollectionTileMapper.fromItem(it) }?.let { tile ->
                    val container = this is ContainerDataItem
                    // Keep the artwork already shown for this child
                    val current = currentGroup?.children?.firstOrNull { it.id == tile.id }
                    // A child with no match in the previous group keeps the mapper's thumbnail and
                    // artwork state.
                    tile.copy(
                        thumbnailPath = current?.thumbnailPath ?: tile.thumbnailPath,
                        artworkState = current?.artworkState ?: tile.artworkState,
                        defaultThumbnail = AppResources.drawable.tile_placeholder,
                        highlighted = false,
                        isContainer = container,
                        selectable = this@ContainerListPage.selectable,
                        showDisclosure = !container,
                        iconTint = AppResources.color.tile_icon_tint,
                        icon = null,
                    )
                }
            }
        )
    }

    private fun applyArtwork(
        oldState: ViewState,
        groupId: String?,
        tile: CollectionTileState,
        artwork: TrackState
    ): ViewState? {
        // Works on copies of the item and child lists, so the old state stays unchanged for
        // compareAndSet to compare against.
        val oldItems = oldState.items.toMutableList()
        if (groupId != null) {
            val index = oldItems.indexOfFirst { it.id == groupId }
            if (index == -1) return null
            // Returns null whenever the group or the child is no longer present, which tells
            // loadImage to stop without writing.
            val oldGroup = oldItems[index] as? GroupTileState ?: return null
            val oldSubItems = oldGroup.children.toMutableList()
            // The child is matched by the id of the loaded artwork, not by the tile's id.
            val subIndex = oldSubItems.indexOfFirst { it.id == artwork.id }
            if (subIndex == -1) return null
            val oldSubItem = oldSubItems[subIndex]
            val newThumb = oldSubItem.copy(
                thumbnailPath = artwork.thumbnailPath,
                artworkState = artwork.artworkState
            )
            oldSubItems[subIndex] = newThumb
            val newGroup = oldGroup.copy(children = oldSubItems)
            oldItems[index] = newGroup
            return oldState.copy(items = oldItems)
        }
        // A top-level tile is likewise matched by the artwork's id.
        val oldIndex = oldItems.indexOfFirst { it.id == artwork.id }
        if (oldIndex == -1) return null
        findItem(tile.id, null)
        val oldItem = oldItems[oldIndex] as CollectionTileState
        val newItem = oldItem.copy(
            thumbnailPath = artwork.thumbnailPath,
            artworkState = artwork.artworkState
        )
        oldItems[oldIndex] = newItem
        return oldState.copy(items = oldItems)
    }
}
