/*
 * Draws an action sheet with Compose: a close row, a header describing a collection tile, and a
 * scrolling list of actions. ActionSheet reads everything from ActionSheetState, builds the header
 * with ActionSheetHeader and each ordinary item with ActionItemRow, and sends taps out through
 * callbacks. A header tap runs the tile action with the tile state and then dismisses. An item tap
 * only reports the chosen item. Items flagged as headers show as a titled band or a divider
 * instead of a row.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

@Composable
fun ActionItemRow(
    item: ActionItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The caller's modifier is applied first, and clickable sits before padding, so the touch
    // target includes the horizontal padding. The row then fills the remaining width at a fixed
    // height.
    Row(
        modifier = modifier
            .clickable(
                onClick = onClick,
            )
            .padding(horizontal = dimensionResource(R.dimen.action_item_row_horizontal_padding))
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.action_item_row_height)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no icon the image is skipped but the spacer below is still added, so such labels
        // start one icon-spacing in from the padding.
        item.icon?.let { icon ->
            Image(
                painter = painterResource(icon),
                contentDescription = null,
            )
        }
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.action_item_icon_spacing)))
        // weight(1f) gives the label whatever width the icon and spacer leave. textColor is a
        // resource id, resolved here.
        LabelText(
            item.label,
            Modifier.weight(1f),
            colorResource(item.textColor),
        )
    }
}

/**
 * Lays the sheet out top to bottom: close row, spacer, tile header, spacer, then the lazily
 * composed action list.
 */
@Composable
fun ActionSheet(
    state: ActionSheetState,
    modifier: Modifier = Modifier,
    onSelected: (ActionItem) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    Column(
        modifier = modifier,
    ) {
        // Merged semantics with Role.Button expose the whole close row as one button. onClickLabel
        // names the action for accessibility services.
        Box(
            modifier = Modifier
                .semantics(mergeDescendants = true) {
                    role = Role.Button
                }
                .clickable(
                    onClickLabel = stringResource(R.string.action_sheet_close_label),
                    onClick = { onDismiss() },
                )
                .height(dimensionResource(R.dimen.action_sheet_close_row_height))
                .fillMaxWidth(),
        ) {
            Image(
                painter = painterResource(R.drawable.ic_action_sheet_close),
                contentDescription = stringResource(R.string.action_sheet_close_description),
                modifier = Modifier.align(Alignment.CenterEnd),
            )
        }
        Spacer(
            modifier = Modifier.size(dimensionResource(R.dimen.action_sheet_section_spacing)),
        )
        // clickable comes after padding, so the padding lies outside the tap area. The header is
        // tappable only when tileAction is non-null, and shows no ripple. The interaction source
        // is remembered so it survives recomposition. The action runs with tileState before
        // onDismiss is called.
        ActionSheetHeader(
            state.tileState,
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.action_sheet_header_horizontal_padding),
                    vertical = dimensionResource(R.dimen.action_sheet_header_vertical_padding),
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = state.tileAction != null,
                    onClick = {
                        state.tileAction?.invoke(state.tileState)
                        onDismiss()
                    },
                ),
        )
        Spacer(
            modifier = Modifier.size(dimensionResource(R.dimen.action_sheet_section_spacing)),
        )
        LazyColumn(
            state = rememberLazyListState(),
        ) {
            // Items render in list order. Each item becomes exactly one of a titled band, a
            // divider or a row, chosen by isHeader and headerTitle.
            items(state.actionItems) { item ->
                if (item.isHeader) {
                    if (item.headerTitle != null) {
                        // The band is a fixed 46dp tall with 12dp vertical padding, which leaves
                        // 22dp for the title text.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(46.dp)
                                .background(colorResource(item.headerBackgroundColor))
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                        ) {
                            TitleText(
                                item.headerTitle!!,
                                Modifier.fillMaxWidth(),
                                colorResource(item.textColor),
                            )
                        }
                    } else {
                        // A header without a title is shown as a plain separator
                        Divider(
                            color = MaterialTheme.colors.primary,
                            thickness = 2.dp,
                        )
                    }
                } else {
                    // Unlike the header tap, selecting an item does not call onDismiss. Closing
                    // the sheet is left to whoever handles onSelected.
                    ActionItemRow(
                        item = item,
                        onClick = { onSelected(item) },
                    )
                }
            }
        }
    }
}

/**
 * Shows bordered artwork, a heading over a subheading, and an optional trailing badge for the
 * given tile state.
 */
@Composable
fun ActionSheetHeader(
    tileState: CollectionTileState,
    modifier: Modifier = Modifier,
) {
    // The empty semantics block with mergeDescendants still groups the artwork and texts into a
    // single accessibility node.
    Row(
        modifier = modifier.semantics(mergeDescendants = true) {
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The artwork is clipped to the theme's small shape and outlined in onSurface at the
        // configured border width.
        Surface(
            modifier = Modifier.size(dimensionResource(R.dimen.action_sheet_header_artwork_size)),
            shape = MaterialTheme.shapes.small,
            border = BorderStroke(
                dimensionResource(R.dimen.action_sheet_header_artwork_border_width),
                MaterialTheme.colors.onSurface,
            ),
        ) {
            AlbumArtwork(
                tileState,
                Modifier.fillMaxSize(),
            )
        }
        Spacer(
            modifier = Modifier.size(dimensionResource(R.dimen.action_sheet_header_artwork_spacing)),
        )
        // This column takes weight(1f), so it absorbs the free width and pushes any badge to the
        // row's end.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            HeadlineText(
                tileState.heading,
                Modifier.fillMaxWidth(),
            )
            Spacer(
                modifier = Modifier.size(dimensionResource(R.dimen.action_sheet_header_text_spacing)),
            )
            SubtitleText(
                tileState.subHeading,
                Modifier.fillMaxWidth(),
            )
        }
        // The badge appears only when showBadge is set. The 8dp spacer keeps the 26dp badge off
        // the text column.
        if (tileState.showBadge) {
            Spacer(
                modifier = Modifier.width(8.dp),
            )
            Image(
                painter = painterResource(R.drawable.ic_action_sheet_header_badge),
                contentDescription = null,
                modifier = Modifier.size(26.dp),
            )
        }
    }
}
