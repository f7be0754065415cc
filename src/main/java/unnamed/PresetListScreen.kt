/*
 * Renders the preset list screen: a clickable header that asks for a new preset, a divider, and a
 * drag-reorderable list of presets. Each row has its own accessibility text and custom actions.
 * All user intent leaves through the single onAction callback as PresetAction values, while the
 * screen itself holds only UI flags. A saveable rename-dialog flag is shared by the row menu and
 * the accessibility menu path. Every reorder step sends MovePreset with its arguments given as
 * (to, from), and MovePresetComplete follows when a drag ends.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.PresetListPage.PresetAction

/**
 * Preset list screen content: a header row and a reorderable list of presets.
 */
@Composable
fun PresetListScreenContent(
    presetList: PresetListState,
    helper: PresetDetailState,
    modifier: Modifier = Modifier,
    onAction: (PresetAction) -> Unit = { },
) {

    // Saveable, so an open rename dialog is still shown after a configuration change recreates the
    // screen.
    var showRenameDialog by rememberSaveable { mutableStateOf(false) }

    // The dialog is composed only while the flag is true, and its dismiss lambda clears the flag,
    // so the dialog closes itself.
    if (showRenameDialog) {
        RenamePresetDialog(helper, onAction) {
            showRenameDialog = false
        }
    }

    Column(
        modifier = modifier.background(AppTheme.colors.background)
    ) {
        //region START PRESET HEADER
        Row(
            modifier = Modifier
                .clickable { onAction(PresetAction.ClickNewPreset) }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Decorative, so contentDescription is null and the header text beside it carries the
            // meaning.
            Image(
                painter = painterResource(R.drawable.ic_preset_list_header),
                contentDescription = null,
                modifier = Modifier.wrapContentHeight().wrapContentWidth(),
            )
            Spacer(modifier = Modifier.size(16.dp))
            // weight(1f) gives the text whatever width is left after the icon and the 16dp spacer.
            HeaderText(
                stringResource(R.string.preset_list_header),
                Modifier.weight(1f),
            )
        }
        // A 1dp-high, full-width spacer painted in the divider colour serves as the separator line
        // under the header.
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(AppTheme.colors.divider)
        )
        //endregion

        LazyReorderList(
            items = presetList.presets,
            onMove = { from, to ->
                onAction(PresetAction.MovePreset(to, from))
            },
            key = { _, item -> item.id },
            modifier = Modifier.fillMaxWidth().weight(1f),
            dragEnabled = true,
            onDragEnd = {
                onAction(PresetAction.MovePresetComplete)
            },
            header = {
                val tooltipItem = helper.tooltip
                if (tooltipItem != null) {
                    // The tooltip sits in the list header and appears only while helper.tooltip is
                    // non-null. Its moveUpText and moveDownText come from that item's titleRes and
                    // descriptionRes.
                    TooltipPopup(
                        Modifier,
                        TooltipConfig(
                            showRename = true,
                            renameText = stringResource(R.string.tooltip_rename),
                            removeFromFavoritesText = stringResource(R.string.tooltip_remove_from_favorites),
                            moveUpText = stringResource(tooltipItem.titleRes),
                            moveDownText = stringResource(tooltipItem.descriptionRes),
                            placement = PopupPlacement.TopCenter,
                        ),
                    ) { event ->
                        if (event is MenuEvent.Close) {
                            // Only Close events are forwarded, with the tooltip item captured when
                            // this header was composed, and every other MenuEvent is ignored.
                            onAction(PresetAction.CloseTooltip(tooltipItem))
                        }
                    }
                }
            },
        ) { svcInfo, itemModifier, index ->
            val context = LocalContext.current

            // remember has no keys, so the icon is built once when the row first composes and is
            // reused on every recomposition.
            val icon = remember { PresetIcon.create(svcInfo, context) }

            // This state is rebuilt on each recomposition. Its index comes from the list lambda
            // and its total from the current preset count. Its move and drag-end callbacks send
            // the same actions as the drag path. onOpenMenu sets the rename flag to true for
            // RenamePresetIdChange and to false for any other action.
            val semanticState = PresetItemSemanticsState(
                context = context,
                icon = icon,
                itemInfo = svcInfo,
                index = index,
                total = presetList.presets.size,
                resourcePid = svcInfo.id,
                onMove = { from, to ->
                    onAction(PresetAction.MovePreset(to, from))
                },
                onDragEnd = {
                    onAction(PresetAction.MovePresetComplete)
                },
                onOpenMenu = {
                    onAction(it)
                    showRenameDialog = it is PresetAction.RenamePresetIdChange
                },
            )

            Row(
                modifier = itemModifier
                    .clearAndSetSemantics {
                        // clearAndSetSemantics replaces the children's semantics, so the row is
                        // read as one node with this description.
                        contentDescription = semanticState.contentDescription
                        // These custom actions give accessibility users the way to move a preset
                        // or open its menu.
                        customActions = semanticState.customActions
                    }
                    .background(AppTheme.colors.background)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Used as the x offset of the row menu, as DpOffset(screenWidthDp.dp, 8.dp).
                val screenWidthDp = LocalConfiguration.current.screenWidthDp
                // The name takes the width that is left, so the menu icon stays pinned at the
                // row's end.
                TextCellGeneral(
                    svcInfo.name,
                    Modifier.weight(1f),
                )

                // No menu for presets of type ALL
                if (svcInfo.scope != PresetSize.ALL) {
                    // Each row keeps its own menu flag, and only rows whose scope is not ALL have
                    // one.
                    var showPresetItemMenu by rememberSaveable { mutableStateOf(false) }
                    Spacer(modifier = Modifier.size(16.dp))
                    // The drawable switches while the menu is open. A click only opens the menu,
                    // and it closes through onItemClick. The icon is hidden from accessibility
                    // because the row's custom actions already provide that route.
                    Image(
                        painter = painterResource(
                            if (showPresetItemMenu) R.drawable.ic_preset_menu_open else R.drawable.ic_preset_menu
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .semantics { hideFromAccessibility() }
                            .size(24.dp)
                            .clickable { showPresetItemMenu = true },
                    )

                    // Selecting an entry closes the menu before the action is sent, and the rename
                    // dialog opens only when the entry is RenamePresetIdChange (the menu's rename).
                    PresetItemMenu(
                        presetId = svcInfo.id,
                        plid = svcInfo.active,
                        isOpen = showPresetItemMenu,
                        onItemClick = {
                            showPresetItemMenu = false
                            onAction(it)
                            showRenameDialog = it is PresetAction.RenamePresetIdChange
                        },
                        offset = DpOffset(screenWidthDp.dp, 8.dp),
                    )
                }
            }
        }
    }
}
