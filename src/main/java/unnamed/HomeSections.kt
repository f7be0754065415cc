package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * The parts Home (HomeUi.kt) draws its sections with: banners of actions (a carousel, a grid), a
 * media banner of collections, a section header, the more-music card and the customise tip.
 */

/** The banner's actions one after another in a row, under its title (a tap on it is onClick). */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CarouselBanner(
    section: CarouselBannerState,
    modifier: Modifier = Modifier,
    title: String = "",
    onClick: () -> Unit = {},
    onAction: (MusicAction) -> Unit = {},
    onSecondaryAction: (MusicAction) -> Unit = {},
) {
    Column(modifier = modifier.fillMaxWidth()) {
        TitleText(
            title,
            Modifier
                .fillMaxWidth()
                .clickable(role = Role.Button) { onClick() }
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .semantics { heading() },
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(section.actions) { action ->
                BodyText(
                    action.title,
                    Modifier
                        .background(AppTheme.colors.surface)
                        .combinedClickable(role = Role.Button, onLongClick = { onSecondaryAction(action) }) { onAction(action) }
                        .padding(16.dp),
                )
            }
        }
    }
}

/** The banner's actions as a grid under its title; alpha, when given, is the loading pulse. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GridBanner(
    section: GridBannerState,
    modifier: Modifier = Modifier,
    alpha: Float? = null,
    onClick: () -> Unit = {},
    onAction: (MusicAction) -> Unit = {},
) {
    Column(modifier = modifier.alpha(alpha ?: 1f)) {
        if (section.title.isNotEmpty()) {
            TitleText(
                section.title,
                Modifier
                    .fillMaxWidth()
                    .clickable(role = Role.Button) { onClick() }
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .semantics { heading() },
            )
        }
        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            section.actions.forEach { action ->
                BodyText(
                    action.title,
                    Modifier
                        .background(AppTheme.colors.surface)
                        .clickable(role = Role.Button) { onAction(action) }
                        .padding(16.dp),
                )
            }
        }
    }
}

/**
 * A media banner: its collections, each as a row of tiles (a loading one pulses with alpha); a tap
 * on the banner is onClick, on a collection's title onTileClick, on a tile onTileAction, a long
 * press on a tile onTileDismiss; onItemCallback is called for each tile shown.
 */
@Composable
fun MediaBanner(
    content: List<SectionState>,
    modifier: Modifier = Modifier,
    alpha: Float = 1f,
    onClick: () -> Unit = {},
    onTileClick: (SectionState) -> Unit = {},
    onTileAction: (CollectionTileState) -> Unit = {},
    onTileDismiss: (CollectionTileState) -> Unit = {},
    onItemCallback: suspend (CollectionTileState, SectionState) -> Unit = { _, _ -> },
) {
    Column(modifier = modifier.clickable { onClick() }) {
        content.forEach { collection ->
            CollectionRow(
                collection,
                Modifier.fillMaxWidth(),
                if (collection.loading) alpha else null,
                onTap = { onTileClick(collection) },
                onSelect = onTileAction,
                onLongSelect = onTileDismiss,
                onItemShown = onItemCallback,
            )
        }
    }
}

/** A section's title with, when showMore is set, its More link, then its tiles. */
@Composable
fun SectionHeader(
    title: String,
    showMore: Boolean,
    moreText: String,
    modifier: Modifier = Modifier,
    onMoreClick: () -> Unit = {},
    items: List<CollectionTileState> = emptyList(),
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            HeaderText(title, Modifier.weight(1f).semantics { heading() })
            if (showMore) {
                BodyText(
                    moreText,
                    Modifier.clickable(role = Role.Button) { onMoreClick() }.padding(8.dp),
                    color = AppTheme.colors.actionText,
                )
            }
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(items) { tile -> CollectionTile(tile) }
        }
    }
}

/** A card with an icon, a title, a body and a button (the whole card is onClick). */
@Composable
fun PromoCard(
    modifier: Modifier,
    onClick: () -> Unit,
    title: String,
    body: String,
    iconRes: Int,
    buttonText: String,
) {
    Column(
        modifier = modifier
            .background(AppTheme.colors.surface)
            .clickable(role = Role.Button) { onClick() }
            .padding(16.dp),
    ) {
        Image(painterResource(iconRes), null, Modifier.size(40.dp))
        TitleText(title)
        BodyText(body)
        BodyText(buttonText, Modifier.padding(top = 8.dp), color = AppTheme.colors.actionText)
    }
}

/**
 * Home's customise tip: its title and message, its action (MenuEvent.Open) and its buttons, which
 * close it (MenuEvent.Close).
 */
@Composable
internal fun HomeTooltip(modifier: Modifier, state: HomeTooltipState, onEvent: (MenuEvent) -> Unit) {
    val align = when (state.anchor) {
        PopupPlacement.TopStart, PopupPlacement.BottomStart -> Alignment.Start
        PopupPlacement.TopEnd, PopupPlacement.BottomEnd -> Alignment.End
        else -> Alignment.CenterHorizontally
    }
    Column(
        modifier = modifier.background(AppTheme.colors.surface).padding(16.dp),
        horizontalAlignment = align,
    ) {
        TitleText(state.title)
        BodyText(state.message)
        BodyText(
            state.actionText,
            Modifier.clickable(role = Role.Button) { onEvent(MenuEvent.Open) }.padding(vertical = 8.dp),
            color = AppTheme.colors.actionText,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            BodyText(state.negativeText, Modifier.clickable(role = Role.Button) { onEvent(MenuEvent.Close) }.padding(8.dp))
            BodyText(state.positiveText, Modifier.clickable(role = Role.Button) { onEvent(MenuEvent.Close) }.padding(8.dp))
        }
    }
}
