/*
 * A base page for browsing one source. On resume it collects the source's style, which is loaded
 * once through a shared flow that replays its last value to later collectors. It then sets the
 * host layout and publishes a styled, titled ServiceStyle into stateFlow for the UI. Container
 * actions go to queueing or action sheets, and item actions go to playback or new pages, each
 * resolved through findItem, which subclasses override. Load-more requests run through the
 * optional pager, one at a time.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.MediaList
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseBrowseServicePage(
	val browseItem: SourceType,
	val showHeader: Boolean = false
): BasePage() {

	/**
	 * Holds the running load-more coroutine so onBaseUiAction can ignore requests while one is
	 * still active.
	 */
	private var loadMoreJob: Job? = null

	protected val pageRepository = ServiceHomeUsecase()
	protected val itemCache = MediaImageProvider()

	protected val serviceState = SourceType.getServiceInfo(browseItem)
	/**
	 * Falls back to a default ServiceStyle when no service info exists for browseItem.
	 */
	protected val pageStyle = serviceState?.createDescriptor()?: ServiceStyle()

	protected val playbackController = PlaybackHelper.controller()

	protected val stateFlow: MutableStateFlow<ServiceStyle> = MutableStateFlow(ServiceStyle())
	val stateFlowView: StateFlow<ServiceStyle> = stateFlow.asStateFlow()

	val pagingConfig = LazyListState(0)

	// Emits a loading state, then the style resolved for this source; the last value is replayed to new collectors
	private val mspStyleFlow: SharedFlow<LoadResult<ServiceStyle>> = flow {
		emit(LoadResult.Loading())
		val state = pageRepository.getCollectionInfo(browseItem)
		emit(LoadResult.Success(state))
	}.shareIn(scope(), SharingStarted.Lazily, 1)

	open val showsHeader: Boolean
		get() = showHeader
	open val isServicePage: Boolean
		get() = true

	override fun onResume() {
		super.onResume()

		scope().launch {
			// Loading values are skipped, and collectLatest cancels the work for an older value
			// once a newer one arrives.
			mspStyleFlow.collectLatest { state ->
				if (state is LoadResult.Success) {
					// With a header, the system bar icon colour is forced to AUTO; otherwise the
					// loaded style's colour is used.
					ViewHandlerProvider.setHostLayout(false, showHeader, true, if (showHeader) ThemeMode.AUTO else state.value.systemBarIconColor, AppResources.ColorIds.hostDefault)

					stateFlow.update {
						val style = if (showHeader) ServiceStyle(primaryColor = AppResources.getColor(AppResources.ColorIds.headerTop), systemBarIconColor = ThemeMode.AUTO) else state.value
						// A non-empty page title always wins. Otherwise the loaded title is used,
						// unless the loaded style has an icon, in which case the title is blank:
						// title "" plus an icon gives "".
						style.copy(title = title.ifEmpty { if (state.value.icon != null) "" else state.value.title })
					}
				}
			}
		}
	}

	override fun dispose() {
		super.dispose()
		// Resets the host layout when the page goes away, with the header flag true and AUTO
		// icons.
		ViewHandlerProvider.setHostLayout(false, true, true, ThemeMode.AUTO, AppResources.ColorIds.hostDefault)
	}

	private fun playMedia(mediaItems: List<ImageDataItem>) {
		val queueMedia = MediaList.create()
		for (item in mediaItems) {
			when (item) {
				is EntryItem -> {
					val media = item.getCurrentMedia()
					// Only EntryItem entries whose current media is non-null and marked playable
					// are queued; other items are skipped, so the queue may reach AddToQueue
					// empty.
					if (media != null && media.getBoolMetadata(Metadata.MetadataKey.MD_PLAYABLE)) {
						queueMedia.append(media)
					}
				}
				else             -> {}
			}
		}
		AddToQueue(queueMedia, DevicePlayer.AddAction.PLAY_NOW, sortOrder).run()
	}

	open val sortOrder: Int
		get() = 0

	// Click listeners
	open fun onContainerAction(action: PlaybackAction) {
		when (action) {
			is PlaybackAction.PlayAll   -> {
				playMedia(action.tracks)
			}

			is PlaybackAction.Shuffle -> {
				// Shuffle takes the same path as PlayAll, passing the tracks in their given order.
				playMedia(action.tracks)
			}

			is PlaybackAction.MenuClick -> {
				scope().launch {
					// Without a container, the sheet lists the tracks themselves; with one, it
					// opens the container using its loaded header. In both cases the heading falls
					// back to the page title.
					if (action.container == null) {
						PlaybackHelper.openItems(
							playbackController,
							action.tracks,
							PageHeader(title = action.actionSheetHeading ?: title, iconRes = AppResources.HeaderIds.browseHeader),
							sortOrder
						)
					} else {
						PlaybackHelper.openItem(
							playbackController,
							action.container,
							loadPageHeader(action.container).copy(title = action.actionSheetHeading ?: title, iconRes = AppResources.HeaderIds.browseHeader)
						)
					}
				}
			}
		}
	}

	open fun onItemAction(action: ItemAction) {

		when (action) {
			is ItemAction.Select -> {
				val item = findItem(action.item.id, action.row?.id)
				if (item != null) {
					BaseDataMarshal.handleItemClick(item)
				}
			}
			is ItemAction.Action -> scope().launch {
				// If pageStyle has no action handler, the action is dropped.
				val handler = pageStyle.actionHandler?: return@launch
				handler(action.detailBoxStyle) { result ->

				}
			}
			is ItemAction.Play -> {
				scope().launch {
					val item = findItem(action.item.id, action.row?.id) ?: return@launch
					PlaybackHelper.openItem(playbackController, item, action.item)
				}
			}

			is ItemAction.Add -> {
				scope().launch {
					val item = findItem(action.item.id, action.row?.id) ?: return@launch
					// Add differs from Play only in calling prepare on the item before opening it.
					item.prepare()
					PlaybackHelper.openItem(playbackController, item, action.item)
				}
			}
			is ItemAction.Open               -> {
				val page = ContainerBrowsePage(browseItem, action.item)
				ViewHandlerProvider.pushView(page)
			}
			else                 -> {}
		}
	}

	/**
	 * Returns null here, so Select, Play and Add do nothing unless a subclass overrides this.
	 */
	open fun findItem(id: String,  secondaryId: String? = null): ImageDataItem? {
		return null
	}

	open fun onBaseUiAction(action: UiAction) {
		when (action) {
			is UiAction.LoadMore -> {
				// A LoadMore that arrives while the previous job is still active is ignored, which
				// keeps loads from overlapping.
				if (loadMoreJob?.isActive == true) {
					return
				}
				loadMoreJob = scope().launch {
					Logger.debug("BrowsePage", "Loading more items")
					pager?.loadNext()
				}
			}
			else                 -> {
				// No-op
			}
		}
	}

	/**
	 * Null by default, so LoadMore launches a job that loads nothing.
	 */
	open val pager: PagedData? get() = null

}
