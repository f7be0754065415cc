/*
 * Shows the details of one browse item. A coroutine launched from init reads the item's current
 * media metadata and builds the title, podcast subtitle, release date and duration text. It
 * publishes them together as one ItemDetailsState through the read-only state flow; until then,
 * state holds a default ItemDetailsState. handleAction and onContainerAction turn user events into
 * queue operations or pass them to the base page.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaEntry
import com.velrelor.aios.aci.Metadata
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import java.time.format.TextStyle
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

/**
 * The base class receives whether the current navigation screen is NowMore, checked once at
 * construction.
 */
class DataItemDetailsPage(
    source: SourceType,
    val itemModel: ImageDataItem,
) : BaseBrowseServicePage(source, Navigation.getCurrentScreen() == Navigation.NavigationScreen.NowMore) {

    /**
     * Only the init coroutine writes this; outside code reads it through state, which cannot be
     * assigned.
     */
    private val mutableState: MutableStateFlow<ItemDetailsState> =
        MutableStateFlow(ItemDetailsState())
    private val itemStateFlow: StateFlow<ItemDetailsState> = mutableState.asStateFlow()

    val state: StateFlow<ItemDetailsState>
        get() = itemStateFlow

    override fun getTitle(): String =
        itemModel.getPrimaryText() ?: ""

    /**
     * Each call builds a new screen; requireNonNull throws if the inflater has no context, and
     * onPostContent runs before the screen is returned.
     */
    override fun getView(): PageView {
            val screen: ComposeScreen = DataItemDetailsScreen(
                Objects.requireNonNull(ViewHandlerProvider.getInflater().context)
            )
            screen.onPostContent()
            return screen
    }

    init {
        // The init block comes after the state fields, so they are already initialized when it
        // runs.
        scope().launch {
            val detail = itemModel.getCurrentMedia()

            // Remaining seconds are used only when positive; otherwise positive playback seconds
            // are shown without the remaining-time wrapper, and if neither is positive the text is
            // empty. Example: remaining 0 and playback 125 give formatDuration(125).
            val remaining = detail?.getIntMetadata(Metadata.MetadataKey.MD_REMAINING_SECS)?.takeIf { it > 0 }
            val durationString = remaining?.let {
                StringResources2.getString(R.string.remaining_time, formatDuration(it))
            }
                ?: (itemModel.getCurrentMedia()?.getIntMetadata(Metadata.MetadataKey.MD_PLAYBACK_SECS)
                    ?.takeIf { it > 0 })?.let {
                    formatDuration(it)
                }
                ?: ""

            val state = mutableState
            val title = itemModel.getPrimaryText() ?: ""
            // Only an EpisodeItem gets a subtitle, and an empty podcast name counts as none.
            val subtitle: String? = if (itemModel is EpisodeItem) {
                val podcastName = (itemModel as EpisodeItem).getCurrentMedia()
                    ?.getMetadata(Metadata.MetadataKey.MD_PODCAST_NAME)
                if (podcastName != null && podcastName.isNotEmpty()) podcastName else null
            } else null
            // A missing date is thrown and then caught along with any parse or format failure, so
            // releaseDate becomes null instead of failing the coroutine.
            val releaseDate: String? = try {
                val date = itemModel.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_RELEASE_DATE)
                    ?: throw Exception("No release date")
                // The pattern is the short month name in the default locale, a space, the day of
                // month, a comma and space, then the year.
                val formatter = LocalDateTime.Format {
                    val names = getMonthNames(
                        TextStyle.SHORT,
                        Locale.getDefault()
                    )
                    monthName(names)
                    char(' ')
                    dayOfMonth()
                    chars(", ")
                    year()
                }
                // The text must parse as an Instant; it is moved into the device time zone, so the
                // shown day can differ from the UTC day.
                Instant.parse(date).toLocalDateTime(TimeZone.currentSystemDefault()).format(formatter)
            } catch (e: Exception) {
                null
            }
            val tileState = CollectionTileMapper.fromItem(itemModel)
            val actions = DataContainerActions.buildItemActions(itemModel) { action ->
                onContainerAction(action)
            }
            val itemType = BrowseItemChecks.describe(itemModel)

            // One assignment replaces the whole state, so collectors never see a partly filled
            // value.
            state.value = ItemDetailsState(
                title = title,
                subtitle = subtitle,
                releaseDate = releaseDate,
                duration = durationString,
                tileState = tileState,
                actions = actions,
                itemType = itemType,
            )
        }
    }

    /**
     * PlayItem queues the current media to play now in sortOrder. PlayMenuClick sends the current
     * tile state, which is still the default if the init coroutine has not finished. Any other
     * event throws IllegalStateException.
     */
    fun handleAction(event: PlaybackEvent) {
        when (event) {
            PlaybackEvent.PlayItem -> {
                AddToQueue(
                    itemModel.getCurrentMedia(),
                    DevicePlayer.AddAction.PLAY_NOW,
                    sortOrder
                ).run()
            }

            PlaybackEvent.PlayMenuClick -> {
                val currentItem = mutableState.value.tileState
                onItemAction(ItemAction.Play(currentItem))
            }

            else -> throw IllegalStateException()
        }
    }

    override fun onContainerAction(action: PlaybackAction) {
        // For PlayAll on a TUNEIN_PREMIUM page, only the first EntryItem track is queued to play
        // now; if there is no such track, or in any other case, the base class handles the action.
        if (action is PlaybackAction.PlayAll &&
            browseItem == SourceType.TUNEIN_PREMIUM
        ) {
            val entry: MediaEntry? = action.tracks
                .asSequence()
                .filterIsInstance<EntryItem>()
                .map { mediaEntryOf(it) }
                .firstOrNull()
            if (entry != null) {
                AddToQueue.addToQueueChecked(entry, DevicePlayer.AddAction.PLAY_NOW, sortOrder, true)
            } else {
                super.onContainerAction(action)
            }
        } else {
            super.onContainerAction(action)
        }
    }

    /**
     * Ignores both ids and returns this page's item.
     */
    override fun findItem(id: String, parentId: String?): ImageDataItem = itemModel

    companion object {
        private fun mediaEntryOf(item: EntryItem): MediaEntry {
            // The cast throws if the entry's current media is not a MediaEntry.
            return item.getCurrentMedia() as MediaEntry
        }
    }
}
