/*
 * Renders the channel-assignment screen for an in-room group. It shows a banner, a heading and a
 * description above a reorderable grid of channel slots, with an optional done button pinned at
 * the bottom. AssignChannelsContent takes all its data from a MembersListState and reports user
 * actions through onEvent as AssignChannelsEvent values; it keeps no state of its own apart from
 * remembered label measurements. The tile width comes from the widest non-empty slot label.
 * calculateGridMetrics then fits that width, the column count and the defaultSpacing values into
 * the width that BoxWithConstraints reports, shrinking the gaps when the grid would overflow.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.ChannelTile as ChannelSlotCard
import unnamed.MessageBox as Notice
import unnamed.MessageBox as StatusBanner
import unnamed.MessageBoxContent as BannerState
import unnamed.LoadingIndicator
import unnamed.MembersListState
import unnamed.PrimaryButton
import unnamed.ReorderableChannelGrid
import unnamed.headingM
import unnamed.paragraphM

@Composable
fun AssignChannelsContent(
    state: MembersListState,
    banner: BannerState? = null,
    onEvent: (AssignChannelsEvent) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colors.background,
    ) {
        // The indicator shares the Surface with the column below, so the heading and description
        // still show while loading; only the grid is skipped.
        if (state.loading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoadingIndicator(Modifier.align(Alignment.Center), R.string.loading, true)
            }
        }
        Column(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                if (banner != null) {
                    StatusBanner(banner)
                }
                Spacer(modifier = Modifier.height(16.dp))
                headingM(
                    text = stringResource(R.string.assign_channels_title),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.height(16.dp))
                paragraphM(
                    text = stringResource(R.string.assign_channels_description),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            if (!state.loading) {
                val density = LocalDensity.current
                val textMeasurer = rememberTextMeasurer()
                val labelStyle = MaterialTheme.typography.body2
                // Recomputed only when the members list changes; empty slots are left out, and a
                // slot with a null label stays in the list as a blank entry.
                val labels = remember(state.members) {
                    state.members.filter { !it.empty }.map { it.label ?: "" }
                }
                // Pixel width of the widest label, or 0 when no non-empty slot exists; it is
                // re-measured only when the labels or the text style change.
                val widestLabel = remember(labels, labelStyle) {
                    labels.maxOfOrNull { textMeasurer.measure(it, labelStyle).size.width } ?: 0
                }
                // Tile fits the widest label next to its icon and gaps, but never drops below the minimum tile width.
                val tileWidth = ((26.dp + 8.dp + 24.dp + with(density) { widestLabel.toDp() } + 4.dp)
                    .coerceAtLeast(71.dp) + 16.dp)
                    .coerceAtLeast(81.dp + 16.dp)
                // A 40 dp widest label gives 26+8+24+40+4 = 102, which is above 71, plus 16 = 118
                // dp. With no labels the sum is 62, raised to 71, plus 16 = 87, then raised to 97
                // dp. The weight lets this box take the height left below the header, and maxWidth
                // is the width that the metrics must fit.
                BoxWithConstraints(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    val metrics = calculateGridMetrics(maxWidth, state.columns, tileWidth)
                    // The box is exactly as wide as the computed grid and sits at the top centre,
                    // so any spare screen width is split evenly on both sides.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(metrics.contentWidth)
                            .align(Alignment.TopCenter),
                    ) {
                        // Leave room for the bottom button when it is shown.
                        val bottomPadding = if (state.showNext) {
                            // The extra bottom padding lets the last row scroll clear of the
                            // button drawn over the grid.
                            dimensionResource(R.dimen.button_height) + 12.dp
                        } else {
                            16.dp
                        }
                        // Slots are keyed by id so each cell keeps its identity while reordering.
                        // The reorder callback passes its two positions to Swap in reversed order.
                        ReorderableChannelGrid(
                            items = state.members,
                            columns = GridCells.Fixed(state.columns),
                            onReorder = { first, second -> onEvent(AssignChannelsEvent.Swap(second, first)) },
                            onAssign = { onEvent(AssignChannelsEvent.Target(it)) },
                            onToggle = { onEvent(AssignChannelsEvent.Float(it)) },
                            onUnassign = { onEvent(AssignChannelsEvent.Normal(it)) },
                            onRemove = { onEvent(AssignChannelsEvent.Unset(it)) },
                            key = { _, slot -> slot.id },
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(
                                metrics.outerGap,
                                16.dp,
                                metrics.outerGap,
                                bottomPadding,
                            ),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(metrics.innerGap),
                            header = {
                                state.messageBoxState?.let {
                                    // The state's message box scrolls with the grid as its header,
                                    // 32 dp below the top padding.
                                    Notice(it, Modifier.padding(top = 32.dp).fillMaxWidth())
                                }
                            },
                            itemContent = { slot, itemModifier, index ->
                                if (slot.empty) {
                                    // An empty slot still occupies its grid cell as a 1 dp spacer,
                                    // so the slots after it keep their positions.
                                    Spacer(modifier = Modifier.height(1.dp))
                                } else {
                                    Box(
                                        modifier = itemModifier.fillMaxWidth(),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        // A tap reports the slot's position in the list, not its
                                        // id.
                                        ChannelSlotCard(
                                            Modifier.wrapContentSize(),
                                            slot,
                                            { onEvent(AssignChannelsEvent.Select(index)) },
                                        )
                                    }
                                }
                            },
                        )
                        if (state.showNext) {
                            // Drawn after the grid, so it overlays the grid's bottom edge. It is
                            // enabled only when state.enableNext is true and emits Back when
                            // clicked.
                            PrimaryButton(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp, vertical = 12.dp)
                                    .align(Alignment.BottomCenter)
                                    .fillMaxWidth(),
                                text = stringResource(R.string.done),
                                onClick = { onEvent(AssignChannelsEvent.Back) },
                                enabled = state.enableNext,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Fits the grid into [availableWidth]: uses the preferred edge padding and spacing when they fit,
 * otherwise shrinks both proportionally, but not below [minSpacing].
 */
private fun calculateGridMetrics(
    availableWidth: Dp,
    columnCount: Int,
    tileWidth: Dp,
    minSpacing: Dp = 4.dp,
): ChannelGridMetrics {
    // With no columns there is nothing to lay out, so default gaps and the full available width
    // are returned.
    if (columnCount <= 0) {
        return ChannelGridMetrics(16.dp, 16.dp, availableWidth)
    }
    // Example: 3 columns of 97 dp tiles give tiles 291, edge padding 2×16 = 32 and spacing 2×16 =
    // 32, 355 dp in all. With 400 dp available the preferred values are used and the grid is 355
    // dp wide.
    val (edgePadding, spacing) = defaultSpacing(columnCount)
    val tilesWidth = tileWidth.value * columnCount
    val paddingTotal = edgePadding.value * 2f
    val gapCount = (columnCount - 1).toFloat()
    val spacingTotal = spacing.value * gapCount
    val totalWidth = tilesWidth + paddingTotal + spacingTotal
    if (totalWidth <= availableWidth.value) {
        return ChannelGridMetrics(edgePadding, spacing, totalWidth.dp)
    }
    // The scale is the fraction of the preferred padding and spacing that fits beside the tiles.
    // With 320 dp available it is (320−291)/64 ≈ 0.45, so both gaps become about 7.25 dp and the
    // width is 320. When the tiles alone exceed the available width, the scale is 0.
    val scale = ((availableWidth.value - tilesWidth).coerceAtLeast(0f) / (paddingTotal + spacingTotal))
        .coerceIn(0f, 1f)
    // The 4 dp floor can push the sum past the available width, which is why the width below is
    // capped.
    val scaledPadding = (edgePadding.value * scale).coerceAtLeast(minSpacing.value)
    val scaledSpacing = (spacing.value * scale).coerceAtLeast(minSpacing.value)
    // The cap is the available width, or the tiles' own width if that is larger. With a scale of 0
    // and 280 dp available, the sum 291+8+8 = 307 is capped to 291.
    val width = (2f * scaledPadding + tilesWidth + gapCount * scaledSpacing)
        .coerceAtMost(availableWidth.value.coerceAtLeast(tilesWidth))
    return ChannelGridMetrics(scaledPadding.dp, scaledSpacing.dp, width.dp)
}

/** Preferred edge padding and spacing; few columns get more room. */
private fun defaultSpacing(columnCount: Int): Pair<Dp, Dp> {
    // One or two columns get wider edges and gaps than grids with more columns.
    if (columnCount <= 2) {
        return 32.dp to 24.dp
    }
    return 16.dp to 16.dp
}
