/*
 * Renders a filter drawer in Compose, with a fixed header row above a scrolling column that holds
 * two chip sections, one for search filters and one for source filters. FilterDrawer reads its
 * chip lists and the two "all" flags from the FilterDrawerState it is given, and passes each list
 * to FilterSection. FilterSection lays the chips out in rows. Taps are not handled here: they are
 * passed up through the onApply, onDismiss and onItemSelected callbacks, so the caller owns and
 * updates the state.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources
import java.util.UUID

/**
 * Six search filters, each with a UUID made once when the file's top-level values are initialised,
 * so the ids change every process run; only the ALL entry passes true as the third argument.
 */
private val searchFilters: List<SearchFilter> = listOf(
    SearchFilter(UUID.randomUUID().toString(), "All Results", true, FilterType.ALL),
    SearchFilter(UUID.randomUUID().toString(), "Tracks", false, FilterType.TRACK),
    SearchFilter(UUID.randomUUID().toString(), "Artists", false, FilterType.ARTIST),
    SearchFilter(UUID.randomUUID().toString(), "Playlists", false, FilterType.PLAYLIST),
    SearchFilter(UUID.randomUUID().toString(), "Podcasts", false, FilterType.SHOW),
    SearchFilter(UUID.randomUUID().toString(), "Radio Stations", false, FilterType.STATION)
)
/**
 * Ten source filters built the same way, one per AbstractMusicService.ServiceType shown, with only
 * the ALL entry passing true.
 */
private val sourceFilters: List<TaggedSessionConfig> = listOf(
    TaggedSessionConfig(UUID.randomUUID().toString(), "All", true, AbstractMusicService.ServiceType.ALL),
    TaggedSessionConfig(UUID.randomUUID().toString(), "TuneIn", false, AbstractMusicService.ServiceType.TUNEIN),
    TaggedSessionConfig(UUID.randomUUID().toString(), "Tidal", false, AbstractMusicService.ServiceType.TIDAL),
    TaggedSessionConfig(UUID.randomUUID().toString(), "Amazon", false, AbstractMusicService.ServiceType.AMAZON),
    TaggedSessionConfig(UUID.randomUUID().toString(), "SoundCloud", false, AbstractMusicService.ServiceType.SOUNDCLOUD),
    TaggedSessionConfig(UUID.randomUUID().toString(), "SiriusXM", false, AbstractMusicService.ServiceType.SIRIUSXM),
    TaggedSessionConfig(UUID.randomUUID().toString(), "iHeart Radio", false, AbstractMusicService.ServiceType.IHEART),
    TaggedSessionConfig(UUID.randomUUID().toString(), "Napster", false, AbstractMusicService.ServiceType.NAPSTER),
    TaggedSessionConfig(UUID.randomUUID().toString(), "This Phone", false, AbstractMusicService.ServiceType.THIS_PHONE),
    TaggedSessionConfig(UUID.randomUUID().toString(), "USB Music", false, AbstractMusicService.ServiceType.USB)
)
/**
 * Draws the drawer from state alone and holds no selection of its own, so a chip tap only shows up
 * on screen once the caller changes state.
 */
@Composable
fun FilterDrawer(
    state: FilterDrawerState,
    modifier: Modifier = Modifier,
    onApply: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onItemSelected: (FilterItem) -> Unit = {}
) {
    // Remembered so the scroll position survives recomposition when state changes after a chip
    // tap.
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier
    ) {
        Spacer(modifier = Modifier.size(24.dp))
        // Header
        Row(
            modifier = Modifier.Companion
                .padding(
                    start = 16.dp,
                    end = 16.dp
                )
                .fillMaxWidth()
                .height(25.dp),
            verticalAlignment = Alignment.Companion.CenterVertically,
        ) {
            // Tapping this text calls onApply; baseline alignment keeps it level with the title
            // despite different text styles.
            HeaderActionText(
                text = stringResource(AppResources.StringIds.filterHeaderAction),
                modifier = Modifier.Companion
                    .alignByBaseline()
                    .clickable { onApply() }
            )
            // weight(1f) gives the title all width left over by the action text and the icon, so
            // centered text sits between them.
            HeaderTitleText(
                text = stringResource(AppResources.StringIds.filterHeaderTitle),
                modifier = Modifier.Companion
                    .alignByBaseline()
                    .weight(1f),
                textAlign = TextAlign.Center
            )
            Image(
                painter = painterResource(AppResources.ColorIds.filterHeaderIcon),
                null,
                modifier = Modifier.Companion
                    .clickable { onDismiss() },
            )
        }
        Spacer(modifier = Modifier.size(11.dp))
        // Only this inner column scrolls, so the header stays put while both sections move
        // together.
        Column(
            modifier = Modifier.verticalScroll(scrollState).fillMaxSize()
        ) {
            // isSearchFilterAll becomes the section's highlighted flag, which sets the background
            // of every chip in the section.
            FilterSection(
                stringResource(AppResources.StringIds.searchFilterSectionTitle),
                state.searchFilters,
                Modifier.Companion.fillMaxWidth(),
                onItemSelected,
                state.isSearchFilterAll
            )

            Spacer(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(AppTheme.colorScheme.outlineVariant)
            )

            FilterSection(
                stringResource(AppResources.StringIds.sourceFilterSectionTitle),
                state.sourceFilters,
                Modifier.Companion.fillMaxWidth(),
                onItemSelected,
                state.isSourceFilterAll
            )
        }
    }
}

/**
 * Draws a centered title above the items as chips and reports each tap through onItemSelected; an
 * empty list leaves just the title and spacing.
 */
@Composable
fun FilterSection(
    title: String,
    items: List<FilterItem> = emptyList(),
    modifier: Modifier = Modifier,
    onItemSelected: (FilterItem) -> Unit = {},
    highlighted: Boolean = false
) {
    Column(
        modifier = modifier
    ) {

        Spacer(modifier = Modifier.size(16.dp))
        SectionTitleText(
            text = title,
            modifier = Modifier.Companion
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.size(12.dp))
        // At most three chips per row, spread edge to edge: six search filters give two full rows,
        // ten source filters give rows of 3, 3, 3 and 1.
        FlowRow(
            modifier = Modifier.Companion
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            maxItemsInEachRow = 3
        ) {
            // containerColor depends only on highlighted, not on the item, so when the flag is
            // true every chip gets outlineVariant, and when false every chip is transparent.
            items.forEach { item ->
                val containerColor =
                    if (highlighted) AppTheme.colorScheme.outlineVariant else Color.Transparent
                SearchFilterChip(
                    item,
                    modifier = Modifier.Companion
                        .padding(4.dp),
                    onClick = {
                        onItemSelected(item)
                    },
                    containerColor = containerColor
                )
            }
        }
        Spacer(modifier = Modifier.size(20.dp))
    }
}
