/*
 * Renders the home screen as a column with a title bar above a pull-to-refresh lazy list of tabs
 * and content sections, plus a title bar composable with a fading title and end-aligned buttons.
 * Every user action becomes a HomeEvent passed to onEvent, while tiles coming into view are
 * reported through the suspend onItemCallback. HomeState supplies the list scroll state, and the
 * same scroll position decides whether the title is shown. One infinite alpha animation is created
 * per Home and is shared by the cold-loading placeholders, loading grids and rows, and media
 * banners. While coldLoading is true, ten placeholder rows replace the tooltip and all sections.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import com.velrofen.heos.phone.R.dimen as Dimens
import com.velrofen.heos.phone.R.drawable as DrawableIds
import com.velrofen.heos.phone.R.string as StringIds
import unnamed.BrandProvider.Brand as AvrType
import unnamed.PopupPlacement as TooltipAnchor

/**
 * Home screen composable.
 *
 * @param state Home screen state snapshot.
 * @param modifier Modifier applied to the root layout.
 * @param avrType Optional override for AVR type (defaults to [HomeState.avrType]).
 * @param showLoading Whether the pull-to-refresh indicator shows as refreshing.
 * @param onItemCallback Suspend callback for tiles of collection and media sections.
 * @param onEvent Event emitter for Home actions.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun Home(
    state: HomeState,
    modifier: Modifier = Modifier,
    avrType: AvrType? = null,
    showLoading: Boolean = false,
    onItemCallback: suspend (CollectionTileState, BannerState, BannerMedia?) -> Unit = { _, _, _ -> },
    onEvent: (HomeEvent) -> Unit = {},
) {
    // Pull-to-refresh state
    val pullRefreshState = rememberPullRefreshState(
        refreshing = showLoading,
        onRefresh = {
            onEvent(HomeEvent.Refresh)
        },
    )

    // Animation for loading state
    val infiniteTransition = rememberInfiniteTransition(label = "Home Loading Animation")
    // The value runs from 0.3 to 1 over 1,000 ms and then back, because of RepeatMode.Reverse, so
    // one full pulse takes about two seconds. It keeps running while Home is in composition,
    // whether or not anything is loading.
    val alpha = infiniteTransition.animateFloat(
        initialValue = 0.3f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1_000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "Home Loading Alpha",
    )

    // Items pulse with the loading alpha while cold loading
    val loadingModifier = if (state.coldLoading) Modifier.alpha(alpha.value) else Modifier

    // The title bar shows its title once the list is scrolled past the first item
    val isAtTop = remember { derivedStateOf { state.mainListState.firstVisibleItemIndex == 0 } }

    // The pane title is a semantics property that lets accessibility services announce this screen
    // as a pane.
    Column(
        modifier = modifier
            .semantics {
                // The semantics lambda is not a composable scope, so stringResource cannot be
                // called here, and the title is read through StringResources instead.
                paneTitle = StringResources.getString(StringIds.d1)
            },
    ) {
        // Fixed 4dp gap above the title bar.
        Spacer(Modifier.size(4.dp))

        // showTitle is the inverse of isAtTop, so the title appears once firstVisibleItemIndex is
        // 1 or more. A non-null avrType argument takes precedence over state.avrType.
        TitleBar(
            modifier = Modifier
                .padding(
                    start = dimensionResource(Dimens.D),
                    end = dimensionResource(Dimens.D),
                    top = dimensionResource(Dimens.B),
                    bottom = dimensionResource(Dimens.z),
                )
                .fillMaxWidth(),
            onActionClick = { onEvent(HomeEvent.ActionClicked()) },
            onAvrClick = { onEvent(HomeEvent.AvrClicked()) },
            showTitle = !isAtTop.value,
            avrType = avrType ?: state.avrType,
        )

        // Stacks the list and the refresh indicator so the indicator can be drawn over the top
        // center of the list.
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // pullRefresh routes this list's drag gestures into pullRefreshState. The list uses
            // state.mainListState, which is the same object isAtTop reads, so the scroll position
            // is held by the caller's state and not recreated here.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState),
                state = state.mainListState,
            ) {
                // Fixed first item at index 0, keyed "header". The tab header follows it at index
                // 1.
                item(key = "header") {
                    // Only the width is set, so this spacer takes no vertical space.
                    Spacer(Modifier.fillMaxWidth())
                }
                // stickyHeader needs ExperimentalFoundationApi, which is why Home opts in. The tab
                // bar pins to the top while later items scroll beneath it, and the background
                // colour is applied so those items do not show through.
                stickyHeader(key = "tabs") {
                    // loadingModifier makes the tabs pulse during a cold load, and disEnableTab
                    // receives the same coldLoading flag, so both behaviours follow one value.
                    TopTabBar(
                        modifier = loadingModifier
                            .fillMaxWidth()
                            .background(AppTheme.colors.background)
                            .padding(top = 2.dp, bottom = 8.dp),
                        tabList = state.tabList,
                        tabScrollState = state.tabScrollState,
                        onTabSelected = { tab -> onEvent(HomeEvent.TabSelected(tab)) },
                        disEnableTab = state.coldLoading,
                    )
                }
                // Second zero-height item, separating the sticky tabs from the content items.
                item(key = "spacer") {
                    Spacer(Modifier.fillMaxWidth())
                }

                // During a cold load no real sections are emitted. Exactly ten placeholder items,
                // keyed "0" to "9", take their place.
                if (state.coldLoading) {
                    // Placeholder rows while the content loads
                    repeat(10) { index ->
                        item(key = index.toString()) {
                            // The placeholder has an empty title, no items and loading = true. Its
                            // pulse comes from loadingModifier, so no alpha argument is passed.
                            CollectionRow(
                                SectionState(title = "", items = emptyList(), loading = true),
                                loadingModifier.fillMaxWidth(),
                            )
                            // The gap lives inside the same item, so each placeholder and its
                            // spacing scroll as one list item. It uses the same Dimens.C gap as
                            // real collection rows.
                            Spacer(Modifier.size(dimensionResource(Dimens.C)))
                        }
                    }
                } else {
                    // The tooltip shows only after cold loading ends and while state.showToolTip
                    // is true.
                    if (state.showToolTip) {
                        item(key = "tooltip") {
                            // Resolved inside the item because stringResource has to run during
                            // composition.
                            val title = stringResource(StringIds.Yc)
                            val message = stringResource(StringIds.Wc)
                            val actionText = stringResource(StringIds.Xc)
                            val positiveText = stringResource(StringIds.C0)
                            val negativeText = stringResource(StringIds.x0)
                            // The tooltip is anchored at TopStart. MenuEvent.Close maps to
                            // HomeEvent.MenuClose and MenuEvent.Open to a new MenuOpen(); every
                            // other menu event is ignored.
                            HomeTooltip(
                                Modifier.fillMaxWidth(),
                                HomeTooltipState(
                                    positiveText = positiveText,
                                    negativeText = negativeText,
                                    title = title,
                                    message = message,
                                    actionText = actionText,
                                    anchor = TooltipAnchor.TopStart,
                                ),
                            ) { menuEvent ->
                                when (menuEvent) {
                                    is MenuEvent.Close -> onEvent(HomeEvent.MenuClose)
                                    is MenuEvent.Open -> onEvent(HomeEvent.MenuOpen())
                                    else -> Unit
                                }
                            }
                            // Gap below the tooltip, kept in the same item as the tooltip.
                            Spacer(Modifier.size(dimensionResource(Dimens.E0)))
                        }
                    }
                    // fastForEach walks the list by index. A section whose visible flag is false
                    // gets no list item at all. Each visible section is keyed by its id, and
                    // LazyColumn rejects duplicate keys, so ids have to be unique among visible
                    // sections and differ from the fixed keys.
                    state.sectionList.fastForEach { section ->
                        if (section.visible) {
                            // The key lets LazyColumn keep an item's state and position when
                            // sections are added, removed or reordered.
                            item(key = section.id) {
                                // A section whose type matches none of the branches still produces
                                // an item, but that item is empty.
                                when (section) {
                                    is CarouselBannerState -> {
                                        // The carousel receives no alpha, so it never pulses.
                                        CarouselBanner(
                                            section,
                                            title = stringResource(StringIds.EE),
                                            onClick = { onEvent(HomeEvent.ItemClicked(section)) },
                                            onAction = { action -> onEvent(HomeEvent.ItemAction(action, section)) },
                                            onSecondaryAction = { action ->
                                                onEvent(HomeEvent.ItemSecondaryAction(action, section))
                                            },
                                        )
                                        // Gap after the carousel, kept in the carousel's item.
                                        Spacer(Modifier.size(dimensionResource(Dimens.E0)))
                                    }

                                    is GridBannerState -> {
                                        // The shared alpha is passed only while section.isLoading
                                        // is true; otherwise null is passed.
                                        GridBanner(
                                            section,
                                            Modifier.fillMaxWidth(),
                                            if (section.isLoading) alpha.value else null,
                                            { onEvent(HomeEvent.ItemClicked(section)) },
                                            { action -> onEvent(HomeEvent.ItemAction(action, section)) },
                                        )
                                        // Same E0 gap used after the carousel.
                                        Spacer(Modifier.size(dimensionResource(Dimens.E0)))
                                    }

                                    is SectionState -> {
                                        // A long press sends TileDismiss, and a normal selection
                                        // sends TileAction. onItemShown forwards to onItemCallback
                                        // with null as the third argument, whereas media banners
                                        // pass their BannerMedia there.
                                        CollectionRow(
                                            section,
                                            Modifier.fillMaxWidth(),
                                            if (section.loading) alpha.value else null,
                                            onTap = { onEvent(HomeEvent.ItemClicked(section)) },
                                            onSelect = { tile -> onEvent(HomeEvent.TileAction(tile, section)) },
                                            onLongSelect = { tile -> onEvent(HomeEvent.TileDismiss(tile, section)) },
                                            onItemShown = { tile, collection ->
                                                onItemCallback(tile, collection, null)
                                            },
                                        )
                                        // Same C gap as the placeholder rows.
                                        Spacer(Modifier.size(dimensionResource(Dimens.C)))
                                    }

                                    is SectionHeaderState -> {
                                        // Only this header and the media banner receive horizontal
                                        // Dimens.D padding. The more click reports the header
                                        // section itself.
                                        SectionHeader(
                                            section.title,
                                            section.showMore,
                                            stringResource(StringIds.DE),
                                            modifier = Modifier.padding(
                                                start = dimensionResource(Dimens.D),
                                                end = dimensionResource(Dimens.D),
                                            ),
                                            onMoreClick = { onEvent(HomeEvent.ItemClicked(section)) },
                                            items = section.items,
                                        )
                                        // Gaps after headers and media banners use v2, not E0.
                                        Spacer(Modifier.size(dimensionResource(Dimens.v2)))
                                    }

                                    is BannerMedia -> {
                                        // Unlike the other sections, the media banner always
                                        // receives the live alpha, not only while loading. A tile
                                        // click reports the inner collection, while tile actions
                                        // and dismissals report this BannerMedia section.
                                        MediaBanner(
                                            section.content,
                                            Modifier
                                                .padding(
                                                    start = dimensionResource(Dimens.D),
                                                    end = dimensionResource(Dimens.D),
                                                )
                                                .fillMaxWidth(),
                                            alpha = alpha.value,
                                            onClick = { onEvent(HomeEvent.MediaClicked(section.key)) },
                                            onTileClick = { collection -> onEvent(HomeEvent.ItemClicked(collection)) },
                                            onTileAction = { tile -> onEvent(HomeEvent.TileAction(tile, section)) },
                                            onTileDismiss = { tile -> onEvent(HomeEvent.TileDismiss(tile, section)) },
                                            onItemCallback = { tile, banner ->
                                                onItemCallback(tile, banner, section)
                                            },
                                        )
                                        // Same v2 gap as after section headers.
                                        Spacer(Modifier.size(dimensionResource(Dimens.v2)))
                                    }

                                    is GridSectionState -> {
                                        // Actions are reported against section.grid, not the
                                        // wrapping section. No click handler is passed here.
                                        GridBanner(
                                            section.grid,
                                            Modifier.fillMaxWidth(),
                                            if (section.grid.isLoading) alpha.value else null,
                                            onAction = { action -> onEvent(HomeEvent.ItemAction(action, section.grid)) },
                                        )
                                        // The promo card appears only when the section's
                                        // showMoreMusic flag is set.
                                        if (section.showMoreMusic) {
                                            // The card sits under the grid with Dimens.D side
                                            // padding and x0/w0 top and bottom padding. Its body
                                            // string id is read from state, not fixed here.
                                            PromoCard(
                                                Modifier
                                                    .padding(
                                                        start = dimensionResource(Dimens.D),
                                                        end = dimensionResource(Dimens.D),
                                                        top = dimensionResource(Dimens.x0),
                                                        bottom = dimensionResource(Dimens.w0),
                                                    )
                                                    .fillMaxWidth(),
                                                {
                                                    // Builds a MusicAction of type MORE_MUSIC and
                                                    // reports it with the whole GridSectionState, unlike
                                                    // the grid's own actions, which use section.grid.
                                                    onEvent(
                                                        HomeEvent.ItemAction(
                                                            MusicAction(type = MusicActionType.MORE_MUSIC),
                                                            section,
                                                        ),
                                                    )
                                                },
                                                stringResource(StringIds.HR),
                                                stringResource(state.getMoreFromHeosBody),
                                                DrawableIds.k,
                                                stringResource(StringIds.Y8),
                                            )
                                        }
                                        // E0 gap, emitted whether or not the promo card is shown.
                                        Spacer(Modifier.size(dimensionResource(Dimens.E0)))
                                    }

                                    else -> Unit
                                }
                            }
                        }
                    }
                }
                // Trailing zero-height item keyed "footer_space". It is emitted in both the
                // loading and loaded states.
                item(key = "footer_space") {
                    Spacer(Modifier.fillMaxWidth())
                }
            }

            // Declared after the list so it draws on top of it. refreshing follows showLoading,
            // the same value given to rememberPullRefreshState.
            PullRefreshIndicator(
                refreshing = showLoading,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
}

/**
 * Title bar with a fading title, an optional AVR shortcut and an action button.
 *
 * @param modifier Modifier applied to the bar.
 * @param onActionClick Called when the action button is clicked.
 * @param onAvrClick Called when the AVR button is clicked.
 * @param showTitle Whether the title is visible.
 * @param avrType AVR type; [AvrType.NONE] hides the AVR button.
 */
@Composable
fun TitleBar(
    modifier: Modifier = Modifier,
    onActionClick: () -> Unit,
    onAvrClick: () -> Unit,
    showTitle: Boolean = false,
    avrType: AvrType,
) {
    // The bar's height comes from Dimens.A. Inside the Box, the title is centred on the full width
    // no matter how many buttons the end-aligned row holds.
    Box(
        modifier = modifier.height(dimensionResource(Dimens.A)),
    ) {
        // The title fades in and out as showTitle changes, and it leaves composition after its
        // fade-out ends.
        AnimatedVisibility(
            visible = showTitle,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // heading() marks the title as a heading, so screen readers can jump to it.
            HeaderText(
                stringResource(StringIds.xn),
                Modifier
                    .align(Alignment.Center)
                    .semantics { heading() },
                textAlign = TextAlign.Center,
            )
        }
        // Button row pinned to the end; the action button is always present.
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
        ) {
            // AvrType.NONE removes the AVR button entirely.
            if (avrType != AvrType.NONE) {
                // One brand value selects its own brand string and icon; every other value except
                // NONE gets the alternative pair.
                val isDenon = avrType == AvrType.DENON
                // This brand name is used both as the button's content description and as the
                // argument for its click label.
                val brandName = stringResource(if (isDenon) StringIds.B0 else StringIds.o1)
                // The click label is a format string filled with the brand name.
                val avrLabel = stringResource(StringIds.a1, brandName)
                // The icon is chosen by the same flag as the brand string, so label and image
                // always match.
                val avrIcon = if (isDenon) DrawableIds.l5 else DrawableIds.m5
                // The 48dp width matches the usual minimum touch target. The description sits on
                // the Box, and the Image gets null, so the button is announced once.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(48.dp)
                        .align(Alignment.CenterVertically)
                        .semantics { contentDescription = brandName }
                        .clickable(onClickLabel = avrLabel, role = Role.Button) { onAvrClick() },
                ) {
                    // Icon padded by Dimens.h1, sized by Dimens.i1 and centred in the 48dp box.
                    Image(
                        painterResource(avrIcon),
                        null,
                        Modifier
                            .padding(horizontal = dimensionResource(Dimens.h1))
                            .size(dimensionResource(Dimens.i1))
                            .align(Alignment.Center),
                    )
                }
            }
            // Resolved once, then used as the content description and as the argument for the
            // click label format.
            val actionLabel = stringResource(StringIds.YG)
            // No width is set, so the button is as wide as its padded icon, and it fills the bar's
            // height.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterVertically)
                    .semantics { contentDescription = actionLabel }
                    .clickable(
                        onClickLabel = stringResource(StringIds.c1, actionLabel),
                        role = Role.Button,
                    ) { onActionClick() },
            ) {
                // Uses the same padding and size dimensions as the AVR icon, so both buttons line
                // up.
                Image(
                    painterResource(DrawableIds.t5),
                    null,
                    Modifier
                        .padding(horizontal = dimensionResource(Dimens.h1))
                        .size(dimensionResource(Dimens.i1))
                        .align(Alignment.Center),
                )
            }
        }
    }
}
