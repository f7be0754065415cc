/*
 * Renders a titled row of quick-select tiles, or a skeleton placeholder while the state is loading
 * or empty. QuickSelectScroller reads everything from QuickSelectState: title, subtitle, expansion
 * flag, items, list state and badge texts. In the loaded branch each tile goes through
 * QuickSelectItem, which binds the tile into the two caller callbacks. In the placeholder branch
 * twelve blank tiles use a static content lambda and may be overlaid by a badge of up to two
 * string resources. Both branches pass the same listState.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.velrofen.heos.phone.AppResources

/**
 * The defaults make every callback a no-op and read the label from string resources, so callers
 * may pass only the state.
 */
@Composable
fun QuickSelectScroller(
    state: QuickSelectState,
    modifier: ComposeModifier = ComposeModifier.Companion,
    label: String = stringResource(AppResources.StringIds.quickSelectLabel),
    onTitleClick: () -> Unit = {},
    onItemPrimaryAction: (Tile) -> Unit = {},
    onItemSecondaryAction: (Tile) -> Unit = {}
) {
    // Both conditions are needed: a state that is still loading, or finished but empty, takes the
    // skeleton branch.
    if (!state.isLoading() && state.hasItems()) {
        Column(
            modifier = modifier,
            verticalArrangement = LayoutArrangement.columnDefault(),
            horizontalAlignment = LayoutAlignment.columnDefault()
        ) {
            // Collection Title
            val p3 = PaddingUtil.padding(
                ComposeModifier.Companion,
                start = StringResources.dimension(AppResources.Dimens.horizontalPadding),
                end = StringResources.dimension(AppResources.Dimens.horizontalPadding)
            );
            // Drawn even when the title is null, and only this branch wires onTitleClick.
            CollectionTitle.renderCollectionTitle(
                state.title(),
                state.isExpanded(),
                label,
                state.subtitle(),
                p3,
                onClick = onTitleClick
            );
            // The spacer is added only when a title exists, so an untitled row starts straight
            // with the list.
            if (state.title() != null) {
                Spacer(modifier = ModifierMapper.padding(ComposeModifier.Companion, StringResources.dimension(AppResources.Dimens.titleSpacing)));
            }

            val items = state.items();
            val listState = state.listState();
            val itemSize = StringResources.dimension(AppResources.Dimens.itemSpacing);
            val padding = PaddingUtil.paddingValues(
                start = StringResources.dimension(AppResources.Dimens.horizontalPadding),
                end = StringResources.dimension(AppResources.Dimens.horizontalPadding)
            );

            // Each tile is passed to QuickSelectItem; the other two lambda parameters are ignored.
            TextEditorialKt.renderTileList(
                items,
                listState,
                itemSize = itemSize,
                padding = padding
            ) { tile, _, _ ->
                QuickSelectItem(
                    onItemPrimaryAction,
                    onItemSecondaryAction,
                    tile
                );
            }
        }
    } else {
        // The skeleton column fills the width and does not use the caller's modifier.
        val loadingModifier = ModifierMapper.fillMaxWidth(ComposeModifier.Companion);
        Column(
            modifier = loadingModifier,
            verticalArrangement = LayoutArrangement.columnDefault(),
            horizontalAlignment = LayoutAlignment.columnDefault()
        ) {
            // Skeleton Collection
            val itemsList = ArrayList<Tile>(12);
            // Builds twelve placeholder tiles whose titles are only spaces, so the list has
            // content to lay out while real items are absent.
            var i7 = 0;
            val i8 = 12;
            while (i7 < i8) {
                itemsList.add(Tile(title = "              "));
                i7++;
            }
            // Unlike the loaded branch, the title and spacer are skipped entirely when no title is
            // set, and this title gets no click handler.
            if (state.title() != null) {
                val p4 = PaddingUtil.padding(
                    ComposeModifier.Companion,
                    start = StringResources.dimension(AppResources.Dimens.horizontalPadding),
                    end = StringResources.dimension(AppResources.Dimens.horizontalPadding)
                );
                CollectionTitle.renderCollectionTitle(
                    state.title(),
                    state.isExpanded(),
                    label,
                    state.subtitle(),
                    p4
                );
                Spacer(modifier = ModifierMapper.padding(ComposeModifier.Companion, StringResources.dimension(AppResources.Dimens.titleSpacing)));
            }

            val p5 = ModifierMapper.fillMaxWidth(ComposeModifier.Companion);
            Box(modifier = p5, contentAlignment = LayoutAlignment.boxDefault()) {
                // The content is ComposableSingletons.lambda rather than QuickSelectItem, so
                // placeholder tiles never reach the caller's item callbacks.
                TextEditorialKt.renderTileList(
                    itemsList,
                    state.listState(),
                    ModifierMapper.fillMaxWidth(ComposeModifier.Companion).align(LayoutAlignment.listInBox()),
                    StringResources.dimension(AppResources.Dimens.itemSpacing),
                    PaddingUtil.paddingValues(
                        start = StringResources.dimension(AppResources.Dimens.horizontalPadding),
                        end = StringResources.dimension(AppResources.Dimens.horizontalPadding)
                    ),
                    content = ComposableSingletons.lambda
                );

                // Declared after the list inside the same Box, so the overlay is drawn on top of
                // the placeholders.
                if (state.showBadge()) {
                    // Quick Select Overlay
                    val number: Int?
                    if (state.badge() is ContentState.Empty) {
                        // An Empty badge substitutes fixed empty-state string ids for both lines.
                        // Any other badge supplies its own ids, which may be null.
                        number = AppResources.StringIds.emptyBadgePrimary;
                    } else {
                        number = state.badge().primary();
                    }
                    val number2: Int?
                    if (state.badge() is ContentState.Empty) {
                        number2 = AppResources.StringIds.emptyBadgeSecondary;
                    } else {
                        number2 = state.badge().secondary();
                    }
                    // Insets the overlay by 32 dp on each horizontal side.
                    val columnModifier = PaddingUtil.paddingSymmetric(ComposeModifier.Companion, horizontal = DpValue.of(32f))
                        .align(LayoutAlignment.overlayInBox());
                    Column(
                        modifier = columnModifier,
                        verticalArrangement = LayoutArrangement.columnDefault(),
                        horizontalAlignment = LayoutAlignment.overlayColumn()
                    ) {
                        // The secondary text sits above the primary text, and each line is skipped
                        // when its id is null.
                        if (number2 != null) {
                            val text = stringResource(number2);
                            AppText.secondary(
                                text,
                                color = AppTheme.colors.subtleText(),
                                textAlign = TextAlignment.defaultValue()
                            );
                        }

                        if (number != null) {
                            val text2 = stringResource(number);
                            AppText.primary(
                                text2,
                                color = AppTheme.colors.mainText(),
                                textAlign = TextAlignment.defaultValue()
                            );
                        }
                    }
                }
            }
        }
    }
}

/**
 * Binds the tile into no-argument lambdas for QuickSelectTile's primary and secondary actions.
 */
@Composable
private fun QuickSelectItem(
    onPrimaryAction: (Tile) -> Unit,
    onSecondaryAction: (Tile) -> Unit,
    tile: Tile
) {
    val primary = { invokeStart(onPrimaryAction, tile); };
    val secondary = { invokeEnd(onSecondaryAction, tile); };
    QuickSelectTile(tile, onPrimary = primary, onSecondary = secondary);
}

/**
 * Identical forwarders that each invoke the given action with the tile.
 */
private fun invokeStart(action: (Tile) -> Unit, tile: Tile) { action.invoke(tile); }
private fun invokeEnd(action: (Tile) -> Unit, tile: Tile) { action.invoke(tile); }
