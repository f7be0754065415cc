/*
 * Builds the search screen in Jetpack Compose. A header opens a bottom sheet for choosing search
 * services, and below it sit a query field, service chips and a body picked by the SearchState
 * variant. Data only flows in through parameters and flows out through callbacks. The one piece of
 * local state is whether the services sheet is showing. Results are shown as one LazyColumn: each
 * Service2 gets a pinned title, then either a loading placeholder, an error or its categories of
 * CollectionTile rows, all pulsing to one shared alpha animation while they load. The private demo
 * lists build sample Service2 data from the same four categories.
 */
package unnamed

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Ids are random UUIDs generated once at class load, so they differ on
 * every process start and only serve as unique keys, not stable identifiers.
 */
private val demoCategories = listOf(
    Category(
        id = UUID.randomUUID().toString(),
        name = "Tracks",
        tiles = listOf(
            CollectionTileState(
                defaultThumbnail = AppResources.ColorIds2.bellsToIciclesArt,
                id = UUID.randomUUID().toString(),
                heading = "Bells to Icicles",
                subHeading = "Frequence",
            ),
            CollectionTileState(
                id = UUID.randomUUID().toString(),
                heading = "Thunderbelt Black Bolt",
                subHeading = "Lianne Santol",
            ),
            CollectionTileState(
                defaultThumbnail = AppResources.ColorIds2.bellArt,
                id = UUID.randomUUID().toString(),
                heading = "Bell",
                subHeading = "Filegree Toasts",
            ),
            CollectionTileState(
                id = UUID.randomUUID().toString(),
                heading = "Where’s Bella?",
                subHeading = "Beetroot Butter",
            )
        )
    ),
    Category(
        id = UUID.randomUUID().toString(),
        name = "Artists",
        tiles = listOf(
            CollectionTileState(
                id = UUID.randomUUID().toString(),
                heading = "Gwen Stefani",
                type = TileType.ARTIST
            ),
            CollectionTileState(
                id = UUID.randomUUID().toString(),
                heading = "Demi Lovato",
                type = TileType.ARTIST
            ),
            CollectionTileState(
                id = UUID.randomUUID().toString(),
                heading = "Ed Sheeran",
                type = TileType.ARTIST
            ),
            CollectionTileState(
                id = UUID.randomUUID().toString(),
                heading = "Bruno Mars",
                type = TileType.ARTIST
            )
        )
    ),
    Category(
        id = UUID.randomUUID().toString(),
        name = "Radio Stations",
        tiles = listOf(
            CollectionTileState(
                id = UUID.randomUUID().toString(),
                heading = "KISS 106.5",
                type = TileType.MEDIA
            ),
            CollectionTileState(
                id = UUID.randomUUID().toString(),
                heading = "Triple M",
                type = TileType.MEDIA
            ),
            CollectionTileState(
                id = UUID.randomUUID().toString(),
                heading = "ABC News Radio",
                type = TileType.MEDIA
            ),
            CollectionTileState(
                id = UUID.randomUUID().toString(),
                heading = "2GB Radio",
                type = TileType.MEDIA
            )
        )
    ),
    Category(
        id = UUID.randomUUID().toString(),
        name = "Playlists",
        tiles = listOf(
            CollectionTileState(
                id = UUID.randomUUID().toString(),
                heading = "Every One Need Adventure",
                subHeading = "16 Tracks",
                type = TileType.ARTIST
            ),
            CollectionTileState(
                id = UUID.randomUUID().toString(),
                heading = "Happy, Chill Radio",
                subHeading = "120 Tracks",
                type = TileType.ARTIST
            ),
            CollectionTileState(
                id = UUID.randomUUID().toString(),
                heading = "I Found My Way",
                subHeading = "64 Tracks",
                type = TileType.ARTIST
            ),
            CollectionTileState(
                id = UUID.randomUUID().toString(),
                heading = " Early, Early Morning",
                subHeading = "300 Tracks",
                type = TileType.ARTIST
            )
        )
    )
)

/**
 * Each copy keeps a category's name and tiles and swaps only its id, so the four copied services
 * get category ids that differ from each other and from Pandora's. SearchResults uses category ids
 * as LazyColumn item keys, and those keys must be unique within the list.
 */
private val services = listOf(
    Service2(
        id = UUID.randomUUID().toString(),
        title = "Tidal",
        categories = demoCategories.map { it.copy(id = UUID.randomUUID().toString()) }
    ),
    Service2(
        id = UUID.randomUUID().toString(),
        title = "TuneIn",
        categories = demoCategories.map { it.copy(id = UUID.randomUUID().toString()) }
    ),
    Service2(
        id = UUID.randomUUID().toString(),
        title = "This Phone",
        categories = demoCategories.map { it.copy(id = UUID.randomUUID().toString()) }
    ),
    Service2(
        id = UUID.randomUUID().toString(),
        title = "iHeart Radio",
        categories = demoCategories.map { it.copy(id = UUID.randomUUID().toString()) }
    ),
    Service2(
        id = UUID.randomUUID().toString(),
        title = "Pandora",
        categories = demoCategories
    )
)

/**
 * Stateful wrapper around SearchMainScreen that owns the services sheet. The header click sets
 * showServices to true, which puts a BottomSheet hosting SearchServicesPicker into the
 * composition. Both the sheet's dismiss callback and the picker's close callback set the flag back
 * to false. The flag is held with remember, not rememberSaveable, so a configuration change closes
 * the sheet.
 */
@Composable
fun Search(
    state: SearchState,
    query: String,
    servicesState: SearchServicesState,
    scrollState: LazyListState,
    modifier: Modifier = Modifier,
    onQueryChange: (String) -> Unit = {},
    onSearch: () -> Unit = {},
    onCancel: () -> Unit = {},
    onSearchService: (SearchService) -> Unit = {},
    onServicesDone: () -> Unit = {},
    onLoadItem: suspend (CollectionTileState, Category, Service2) -> Unit = { _, _, _ -> },
    onSearchItemAction: (CollectionTileState, Category, Service2) -> Unit = { _, _, _ -> },
    onSearchItemLongClickAction: (CollectionTileState, Category, Service2) -> Unit = { _, _, _ -> },
    onClearHistoryAction: () -> Unit = {},
    onHistoryItemAction: (HistoryItem) -> Unit = {},
    onSearchCategory: (Category, Service2) -> Unit = { _, _ -> }
) {
    // Scope tied to this composable, used by the header click lambda passed to SearchMainScreen
    // below.
    val scope = rememberCoroutineScope()
    var showServices by remember { mutableStateOf(false) }
    if (showServices) {
        // The same closing lambda is handed to the sheet and to the picker, so both dismissing the
        // sheet and finishing in the picker close it the same way.
        BottomSheet(RectangleShape, AppTheme.colors.background, { showServices = false }) {
            SearchServicesPicker(
                servicesState,
                Modifier.fillMaxSize(),
                onServicesDone,
                { showServices = false },
                onSearchService
            )
        }
    }
    // onServicesDone is not passed here; it only reaches the picker inside the sheet.
    SearchMainScreen(
        state,
        query,
        servicesState,
        scrollState,
        modifier,
        onQueryChange,
        onSearch,
        onCancel,
        onSearchService,
        onLoadItem,
        onSearchItemAction,
        onSearchItemLongClickAction,
        { scope.launch { showServices = true } },
        onClearHistoryAction,
        onHistoryItemAction,
        onSearchCategory
    )
}

/**
 * Stateless layout with a services label row, the search field, service chips and a body chosen by
 * state. Every user action is passed out through the callbacks. Idle draws nothing under the
 * chips, Empty and Searching take the remaining height through weight(1f), and History adds a 24dp
 * gap before the history list.
 */
@Composable
fun SearchMainScreen(
    state: SearchState,
    query: String,
    servicesState: SearchServicesState,
    scrollState: LazyListState = rememberLazyListState(),
    modifier: Modifier = Modifier,
    onQueryChange: (String) -> Unit = {},
    onSearch: () -> Unit = {},
    onCancel: () -> Unit = {},
    onSearchService: (SearchService) -> Unit = {},
    onLoadItem: suspend (CollectionTileState, Category, Service2) -> Unit = { _, _, _ -> },
    onSearchItemAction: (CollectionTileState, Category, Service2) -> Unit = { _, _, _ -> },
    onSearchItemLongClickAction: (CollectionTileState, Category, Service2) -> Unit = { _, _, _ -> },
    onServicesClick: () -> Unit = {},
    onClearHistoryAction: () -> Unit = {},
    onHistoryItemAction: (HistoryItem) -> Unit = {},
    onSearchCategory: (Category, Service2) -> Unit = { _, _ -> }
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Dismiss the keyboard whenever the scrolling state of the results changes
    LaunchedEffect(scrollState.isScrollInProgress) {
        keyboardController?.hide()
        // Passing true forces focus to clear even if the focused field would otherwise refuse to
        // give it up.
        focusManager.clearFocus(true)
    }
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
            Modifier.fillMaxWidth().height(dimensionResource(AppResources.Dimens.searchHeaderHeight)),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A count of zero means no filter, so the generic label is shown. A count of 3, for
            // example, is formatted into the selected-services string as "3".
            val servicesLabel = if (servicesState.selectedCount == 0) {
                stringResource(AppResources.Strings.allSearchServices)
            } else {
                stringResource(AppResources.Strings.selectedSearchServices, servicesState.selectedCount.toString())
            }
            // The clickable comes before the padding in the chain, so the padded area around the
            // caption also takes the click.
            CaptionText(
                servicesLabel,
                Modifier.clickable { onServicesClick() }
                    .padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
            )
        }
        // The cancel lambda hides the keyboard and clears focus before calling onCancel. The flag
        // built from query.isNotBlank() is false for an empty query and for whitespace only, such
        // as "  ". The IME action is Go or Search, as chosen by AppInfo.useGoImeAction().
        SearchField(
            query,
            Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp).fillMaxWidth().focusable(),
            onQueryChange,
            onSearch,
            {
                keyboardController?.hide()
                focusManager.clearFocus(true)
                onCancel()
            },
            query.isNotBlank(),
            true,
            AppResources.ColorIds2.searchFieldIcon,
            AppResources.Strings.searchHint,
            if (AppInfo.useGoImeAction()) ImeAction.Go else ImeAction.Search
        )
        // A fixed gap that screen readers skip, so it adds no empty node to accessibility
        // traversal.
        Spacer(Modifier.semantics { hideFromAccessibility() }.size(14.dp))
        SearchServiceChips(
            Modifier.fillMaxWidth(),
            servicesState.services,
            onServiceClick = onSearchService,
            selected = servicesState.selected
        )
        Spacer(Modifier.semantics { hideFromAccessibility() }.size(12.dp))
        // The when covers every variant listed. A new SearchState subtype must get a branch here
        // or compilation fails, since the when over the sealed state is exhaustive.
        when (state) {
            is SearchState.Empty -> EmptySearch(
                Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth().weight(1f)
            )

            is SearchState.Idle -> {}

            is SearchState.Searching -> Searching(Modifier.fillMaxSize().weight(1f))

            is SearchState.Results -> {
                // Because of type erasure, the as? cast only checks that data is a List at
                // runtime, not what its elements are. If data is not a List at all, results is
                // null and the NoResults branch is taken.
                @Suppress("UNCHECKED_CAST")
                val results = state.data as? List<Service2>
                // Every service answering with "no results" shows a single NoResults screen
                if (results.isNullOrEmpty() || results.all { service ->
                        (service.loadState as? LoadState.Error) != null &&
                            (service.loadState as LoadState.Error).error is NoResultsException
                    }
                ) {
                    NoResults(Modifier.padding(start = 16.dp, end = 16.dp).fillMaxSize())
                } else {
                    SearchResults(
                        Modifier.fillMaxSize().weight(1f),
                        results,
                        scrollState,
                        onLoadItem,
                        onSearchItemAction,
                        onSearchItemLongClickAction,
                        onSearchCategory
                    )
                }
            }

            is SearchState.History -> {
                Spacer(Modifier.size(24.dp))
                SearchHistory(state.items, Modifier.fillMaxSize(), onHistoryItemAction, onClearHistoryAction)
            }
        }
    }
}

/**
 * Lays out every service as a pinned title, then its body, then a 16dp trailing spacer. The keys
 * are the service id, service id plus "_1", category ids and service id plus "_2", and they must
 * not repeat across the whole list. stickyHeader is the reason for the ExperimentalFoundationApi
 * opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SearchResults(
    modifier: Modifier = Modifier,
    services: List<Service2>,
    scrollState: LazyListState = rememberLazyListState(),
    onLoadItem: suspend (CollectionTileState, Category, Service2) -> Unit = { _, _, _ -> },
    onSearchItemAction: (CollectionTileState, Category, Service2) -> Unit = { _, _, _ -> },
    onSearchItemLongClickAction: (CollectionTileState, Category, Service2) -> Unit = { _, _, _ -> },
    onSearchCategory: (Category, Service2) -> Unit = { _, _ -> }
) {
    // One infinite transition feeds every loading placeholder in the list, so all placeholders
    // fade in step instead of each running its own animation.
    val alpha by rememberInfiniteTransition(label = "Search Loading Screen").placeholderAlpha()
    LazyColumn(modifier, scrollState) {
        for (service in services) {
            // The header stays pinned while its service's items scroll. It paints the theme
            // background so the pinned title has its own fill over the rows scrolling beneath it.
            stickyHeader(key = service.id) {
                // mergeDescendants makes the header a single accessibility node.
                ServiceTitle(
                    Modifier.semantics(mergeDescendants = true) {}
                        .background(AppTheme.colors.background)
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
                    service.title
                )
            }
            // isLoading is checked before loadState. If it is true while loadState is not
            // LoadState.Loading, loading becomes null and the placeholder shows no title or
            // message.
            if (service.isLoading) {
                item(key = service.id + "_1") {
                    val loading = service.loadState as? LoadState.Loading
                    SearchLoadingPlaceholder(
                        alpha,
                        titleRes = loading?.titleRes,
                        messageRes = loading?.messageRes
                    )
                }
            } else if (service.loadState is LoadState.Error) {
                // The error is read outside the item lambda, so the item captures just the
                // Throwable.
                val error = (service.loadState as? LoadState.Error)?.error
                item(key = service.id + "_1") {
                    // A NoResultsException is shown as the quieter NoResults text, and any other
                    // Throwable as the generic search error.
                    if (error is NoResultsException) {
                        NoResults()
                    } else {
                        Error(error = error)
                    }
                }
            } else {
                // Each category becomes one lazy item holding its title and all of its tiles.
                // Tiles within a category are therefore composed together rather than lazily one
                // by one.
                for (category in service.categories) {
                    item(key = category.id) {
                        // The category action appears only when hasMore is true, and it reports
                        // the category together with its service through onSearchCategory.
                        CategoryTitle(
                            Modifier.fillMaxWidth(),
                            category.name,
                            category.hasMore,
                            { onSearchCategory(category, service) }
                        )
                        // Categories repeat the service-level order: loading first, then error,
                        // then content.
                        if (category.isLoading) {
                            val loading = category.loadState as? LoadState.Loading
                            SearchLoadingPlaceholder(
                                alpha,
                                titleRes = loading?.titleRes,
                                messageRes = loading?.messageRes
                            )
                            // This spacer plus the one after the branch leaves 64dp below a
                            // loading placeholder, against 32dp below loaded tiles or an error.
                            Spacer(Modifier.size(32.dp))
                        } else if (category.loadState is LoadState.Error) {
                            val error = (category.loadState as? LoadState.Error)?.error
                            if (error is NoResultsException) {
                                NoResults()
                            } else {
                                Error(error = error)
                            }
                        } else {
                            for (tile in category.tiles) {
                                // Each callback captures tile, category and service, so the
                                // handlers know which service and category the tile came from.
                                // onLoadItem is suspend, so it runs from the tile's impression
                                // callback.
                                CollectionTile(
                                    tile,
                                    Modifier.fillMaxWidth(),
                                    onClick = { onSearchItemAction(tile, category, service) },
                                    onLongClick = { onSearchItemLongClickAction(tile, category, service) },
                                    onImpression = { onLoadItem(tile, category, service) }
                                )
                            }
                        }
                        Spacer(Modifier.size(32.dp))
                    }
                }
            }
            // Key suffixes "_1" and "_2" keep these per-service items apart from the header, which
            // uses the bare service id.
            item(key = service.id + "_2") {
                Spacer(Modifier.size(16.dp))
            }
        }
    }
}

/**
 * A title row on the surface color. With showAction, the row is 16dp, the weighted title, 10dp and
 * 10dp, the clickable label and icon, then 16dp. Without it, the row is 16dp, the title, then
 * 10dp.
 */
@Composable
fun CategoryTitle(
    modifier: Modifier,
    title: String,
    showAction: Boolean,
    onClick: () -> Unit = {}
) {
    Row(modifier.background(AppTheme.colors.surface).padding(top = 10.dp, bottom = 10.dp)) {
        Spacer(Modifier.size(16.dp))
        SubtitleText(title, Modifier.weight(1f))
        Spacer(Modifier.size(10.dp))
        if (showAction) {
            Spacer(Modifier.size(10.dp))
            // IntrinsicSize.Max makes the action row as tall as its tallest child, so the label
            // and icon share one height. The icon has no content description because the label
            // next to it already names the action.
            Row(Modifier.clickable { onClick() }.height(IntrinsicSize.Max)) {
                SubtitleText(stringResource(AppResources.Strings.categoryAction), textAlign = TextAlign.End)
                Image(painterResource(AppResources.ColorIds2.categoryActionIcon), contentDescription = null)
            }
            Spacer(Modifier.size(16.dp))
        }
    }
}

/**
 * Centers a looping Lottie animation above a searching title. rememberLottieComposition loads the
 * raw resource asynchronously and yields null until it is ready, and LottieAnimation draws nothing
 * for a null composition, so only the text shows at first.
 */
@Composable
fun Searching(modifier: Modifier) {
    Box(modifier) {
        Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(AppResources.Raw.searchingAnimation)
            )
            val progress by animateLottieCompositionAsState(
                composition,
                iterations = LottieConstants.IterateForever
            )
            // Progress is passed as a lambda, so the frame value is read during drawing rather
            // than forcing recomposition on every frame.
            LottieAnimation(
                composition,
                { progress },
                Modifier.size(dimensionResource(AppResources.Dimens.searchingAnimationSize))
            )
            Spacer(Modifier.size(dimensionResource(AppResources.Dimens.searchingTextSpacing)))
            TitleText(stringResource(AppResources.Strings.searching))
        }
    }
}

/**
 * Centers an icon above a title and a message. The text column sits between 24dp spacers, so long
 * strings wrap inside those margins and stay centered.
 */
@Composable
fun EmptySearch(modifier: Modifier) {
    Box(modifier) {
        Column(
            Modifier.align(Alignment.Center).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painterResource(AppResources.ColorIds2.emptySearchIcon), contentDescription = null)
            Spacer(Modifier.size(24.dp))
            Row(Modifier.fillMaxWidth()) {
                Spacer(Modifier.size(24.dp))
                Column(
                    Modifier.weight(1f).fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.size(12.dp))
                    TitleText(
                        stringResource(AppResources.Strings.emptySearchTitle),
                        Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.size(8.dp))
                    BodyText(
                        stringResource(AppResources.Strings.emptySearchMessage),
                        Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.size(12.dp))
                }
                Spacer(Modifier.size(24.dp))
            }
        }
    }
}

/**
 * Shows the fixed search error title and message as centered text, with 24dp spacers on both sides
 * and 12dp above and below.
 */
@Composable
fun Error(modifier: Modifier = Modifier, error: Throwable?) {
    Row(modifier.fillMaxWidth()) {
        Spacer(Modifier.size(24.dp))
        Column(Modifier.weight(1f).fillMaxWidth()) {
            Spacer(Modifier.size(12.dp))
            TitleText(
                stringResource(AppResources.Strings.searchErrorTitle),
                Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.size(8.dp))
            BodyText(
                stringResource(AppResources.Strings.searchErrorMessage),
                Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.size(12.dp))
        }
        Spacer(Modifier.size(24.dp))
    }
}

/**
 * The weighted headline takes all of the row's width, so long service names wrap instead of
 * pushing past the padding.
 */
@Composable
fun ServiceTitle(modifier: Modifier = Modifier, title: String) {
    Row(modifier) {
        HeadlineText(title, Modifier.weight(1f))
    }
}

/**
 * Centers two lines of text, the title in the primary text color and the message in the secondary
 * one, inside whatever space the caller's modifier gives it.
 */
@Composable
fun NoResults(modifier: Modifier = Modifier) {
    Box(modifier) {
        Row(Modifier.align(Alignment.Center).fillMaxWidth()) {
            Spacer(Modifier.size(24.dp))
            Column(Modifier.weight(1f).fillMaxWidth()) {
                Spacer(Modifier.size(12.dp))
                BodyText(
                    stringResource(AppResources.Strings.noResultsTitle),
                    Modifier.fillMaxWidth(),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.size(8.dp))
                SmallBodyText(
                    stringResource(AppResources.Strings.noResultsMessage),
                    Modifier.fillMaxWidth(),
                    color = AppTheme.colors.textSecondary,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.size(12.dp))
            }
            Spacer(Modifier.size(24.dp))
        }
    }
}

/**
 * Stacks four loading CollectionTiles faded by the caller's alpha, then centers an optional title
 * and message on top of them in the same Box. The 8dp spacer is composed even when both resources
 * are null. Passing alpha in, rather than animating here, keeps every placeholder on screen in
 * sync.
 */
@Composable
fun SearchLoadingPlaceholder(
    alpha: Float,
    modifier: Modifier = Modifier,
    titleRes: Int? = null,
    messageRes: Int? = null
) {
    Box(modifier) {
        Column(Modifier.fillMaxWidth()) {
            repeat(4) {
                // Each placeholder tile is a fresh CollectionTileState with loading set to true.
                // Only the modifier carries the shared alpha, so the tiles fade as a group.
                CollectionTile(CollectionTileState(loading = true), Modifier.alpha(alpha))
            }
        }
        Column(Modifier.fillMaxWidth().align(Alignment.Center)) {
            titleRes?.let {
                TitleText(stringResource(it), Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
            }
            Spacer(Modifier.size(8.dp))
            messageRes?.let {
                BodyText(stringResource(it), Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
            }
        }
    }
}
