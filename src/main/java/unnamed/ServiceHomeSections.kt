package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * What a service home's list asks of its page for a promotional banner (ServiceHomeContent): its
 * action was chosen (Select) or it was closed (Remove).
 */
sealed class ListAction {
    data class Select(val item: BannerState) : ListAction()

    data class Remove(val item: BannerState) : ListAction()
}

/** A service home's highlighted music service: a section whose content is the service's data. */
data class HighlightedMspItem(
    override val id: String = "",
    override val visible: Boolean = true,
    override val order: Double = 0.0,
    override val contentState: ContentState = ContentState.Default,
    val data: HighlightedMspData = HighlightedMspData(),
) : BannerState(id, visible, order, contentState)

/**
 * A highlighted music service: its name (a tap is onClick) over a row for each of its collections
 * (their states mapped once from the collection). A collection's title is its "see more", a tap
 * or long tap on a tile is onTileClick or onNextTileClick, and a tile shown is onMspClick (its
 * artwork is then loaded). imageAlpha is the shared loading fade; nothing is drawn when the data
 * says the service is not shown.
 */
@Composable
fun HighlightedMsp(
    data: HighlightedMspData,
    modifier: Modifier = Modifier,
    imageAlpha: Float? = null,
    onClick: () -> Unit = {},
    onTileClick: (CollectionTileState) -> Unit = {},
    onNextTileClick: (CollectionTileState) -> Unit = {},
    onMspClick: suspend (CollectionTileState, BannerState) -> Unit = { _, _ -> },
    onSeeMoreClick: (BannerState) -> Unit = {},
) {
    if (!data.showHighlightedMsp) return
    Column(modifier = modifier) {
        TitleText(
            data.serviceName,
            Modifier
                .fillMaxWidth()
                .clickable(role = Role.Button) { onClick() }
                .padding(vertical = 8.dp),
        )
        data.list.forEach { collection ->
            val state = produceState<SectionState?>(null, collection) {
                value = collection.mapToState(false, ContentState.Loaded, false)
            }.value ?: return@forEach
            CollectionRow(
                collection = state,
                modifier = Modifier.fillMaxWidth(),
                progress = imageAlpha,
                onTap = { onSeeMoreClick(state) },
                onSelect = onTileClick,
                onLongSelect = onNextTileClick,
                onItemShown = { tile, section -> onMspClick(tile, section) },
            )
        }
    }
}

/**
 * A section's title; with showSeeMore and a handler, a tap on it is the section's "see more".
 */
@Composable
fun renderCollectionTitle(
    state: String,
    showSeeMore: Boolean,
    modifier: Modifier = Modifier,
    onSeeMoreClick: (() -> Unit)? = null,
) {
    TitleText(
        state,
        if (showSeeMore && onSeeMoreClick != null) modifier.clickable(role = Role.Button) { onSeeMoreClick() } else modifier,
    )
}
