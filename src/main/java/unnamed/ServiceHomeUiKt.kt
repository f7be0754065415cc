/*
 * Builds a service home screen as a vertical column from a list of banner states, choosing what to
 * draw by each item's runtime type: a collection row, a highlighted item, a promotional banner or
 * a library list. Taps from each child are passed back through the caller's callbacks, and each
 * callback's arguments name the clicked tile and the item that holds it. All loading images share
 * one animated fade value. The library list is drawn by a private helper as an optional title
 * above a card of fixed-height, clickable rows.
 */
package unnamed

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources

/**
 * Reading value during composition subscribes the calling scope, so ServiceHomeContent recomposes
 * each time the fade animation produces a new value.
 */
private fun floatValueOf(state: State<Float>): Float = state.value

/**
 * Every callback defaults to a no-op, so callers pass only the ones they handle. onSingleClick
 * receives null as its second argument from a section tap, and the highlighted item from that
 * item's see-more tap.
 */
@Composable
fun ServiceHomeContent(
    banners: List<BannerState> = emptyList(),
    onSingleClick: (BannerState, BannerState?) -> Unit = { _, _ -> },
    onHeClick: (CollectionTileState, BannerState) -> Unit = { _, _ -> },
    onHeAltClick: (CollectionTileState, BannerState) -> Unit = { _, _ -> },
    onListAction: (ListAction) -> Unit = { _ -> },
    onHighlightedClick: suspend (CollectionTileState, BannerState, HighlightedMspItem?) -> Unit = { _, _, _ -> },
) {
    // Alpha applied to images of items that are still loading
    val fade = animateLoadingAlpha(
        rememberInfiniteTransition(label = "Service Home Loading Animation"),
        label = "Service Home Loading Animation"
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .padding(
                start = 0.dp,
                top = 16.dp,
                end = 0.dp,
                bottom = 0.dp
            )
    ) {
        // Items are drawn top to bottom in list order. An item that is none of the four matched
        // types draws nothing and adds no spacer.
        banners.forEach { item ->
            when (item) {
                is SectionState -> {
                    CollectionRow(
                        modifier = Modifier.fillMaxWidth(),
                        collection = item,
                        progress = if (item.loading) floatValueOf(fade) else null,
                        onTap = { onSingleClick(item, null) },
                        onSelect = { onHeClick(it, item) },
                        onItemShown = { it, props ->
                            onHighlightedClick(it, props, null)
                        },
                        onLongSelect = { onHeAltClick(it, item) }
                    )
                    Spacer(Modifier.size(dimensionResource(AppResources.Dimens.sectionSpacing)))
                }
                is HighlightedMspItem -> {
                    // Unlike sections, the highlighted item receives the fade alpha whether or not
                    // it is loading. An msp click forwards the item itself as the third argument
                    // of onHighlightedClick, where a section passes null.
                    HighlightedMsp(
                        data = item.data,
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(AppResources.Dimens.contentPadding),
                                end = dimensionResource(AppResources.Dimens.contentPadding)
                            )
                            .fillMaxWidth(),
                        imageAlpha = floatValueOf(fade),
                        onClick = { },
                        onTileClick = { onHeClick(it, item) },
                        onNextTileClick = { onHeAltClick(it, item) },
                        onMspClick = { one, two ->
                            onHighlightedClick(one, two, item)
                        },
                        onSeeMoreClick = { onSingleClick(it, item) }
                    )
                    Spacer(Modifier.size(dimensionResource(AppResources.Dimens.bannerSpacing)))
                }
                is PromotionalBannerState -> {
                    // A hidden banner is skipped together with its spacer, so it leaves no gap in
                    // the column.
                    if (item.visible) {
                        // Continue sends Select and close sends Remove. This composable never
                        // hides the banner itself, so it stays on screen until the caller changes
                        // the list.
                        PromotionalBanner(
                            state = item,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(dimensionResource(AppResources.Dimens.contentPadding)),
                            onContinue = { onListAction(ListAction.Select(item)) },
                            onClose = { onListAction(ListAction.Remove(item)) }
                        )
                        Spacer(Modifier.size(dimensionResource(AppResources.Dimens.bannerSpacing)))
                    }
                }
                is LibrarySectionState -> {
                    MyLibraryContent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(dimensionResource(AppResources.Dimens.contentPadding)),
                        state = item,
                        onItemClick = { onHeClick(it, item) }
                    )
                    Spacer(Modifier.size(dimensionResource(AppResources.Dimens.sectionSpacing)))
                }
            }
        }
    }
}

@Composable
private fun MyLibraryContent(
    modifier: Modifier,
    state: LibrarySectionState,
    onItemClick: (CollectionTileState) -> Unit = {}
) {
    // Renders a library section as an optional title above a card that lists its rows.
    Column(modifier = modifier.background(AppTheme.colors.background)) {
        // With a null title, neither the title nor its spacer is drawn, so the card starts at the
        // top of the section.
        state.title?.let { titleState ->
            renderCollectionTitle(
                state = titleState,
                showSeeMore = false,
                modifier = Modifier,
                onSeeMoreClick = null
            )
            Spacer(modifier = Modifier.size(dimensionResource(AppResources.Dimens.titleSpacing)))
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.cardBackground, AppTheme.shapes.cardShape)
                .padding(
                    start = 0.dp,
                    top = 8.dp,
                    end = 0.dp,
                    bottom = 8.dp
                )
        ) {
            // Rows follow the order of sectionRows. An empty list still draws the card, holding
            // only its 8dp top and bottom padding.
            state.sectionRows.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .padding(
                            start = 16.dp,
                            end = 8.dp
                        )
                        .padding(vertical = dimensionResource(AppResources.Dimens.contentPadding))
                        .clickable { onItemClick(item) }
                ) {
                    // A weight of 1f lets the heading fill the leftover width, which pushes the
                    // icon to the row's end.
                    renderTextGeneralHeadingL(
                        state = item.heading,
                        modifier = Modifier.weight(1f),
                        align = TextAlign.Start
                    )
                    // A null contentDescription marks the icon as decorative, so accessibility
                    // services skip it.
                    Icon(
                        painter = painterResource(AppResources.Drawables.libraryRowIcon),
                        contentDescription = null,
                        tint = AppTheme.colors.iconTint,
                    )
                }
            }
        }
    }
}
