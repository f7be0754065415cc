package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.velrofen.heos.phone.R
import unnamed.PresetListPage.PresetAction

/*
 * Parts of the group presets list (PresetListScreenContent) and its rename dialog
 * (RenamePresetDialogs), as those callers use them.
 */

/**
 * A lazy list whose rows can be dragged to a new place: the header first, then a row per item
 * (the row gets the drag modifier when dragEnabled). onMove gets the items' positions (the header
 * not counted) each time the dragged row passes another; onDragEnd when the drag ends.
 * A drag starts after a long press on the row (the whole row is the handle).
 */
@Composable
fun <T> LazyReorderList(
    items: List<T>,
    onMove: (from: Int, to: Int) -> Unit,
    key: (Int, T) -> Any,
    modifier: Modifier = Modifier,
    dragEnabled: Boolean = true,
    onDragEnd: () -> Unit = {},
    header: @Composable () -> Unit = {},
    itemContent: @Composable (item: T, itemModifier: Modifier, index: Int) -> Unit,
) {
    val listState = rememberLazyListState()
    val reorderState = rememberReorderableListState(
        listState,
        { from, to -> onMove((from - 1).coerceAtLeast(0), (to - 1).coerceAtLeast(0)) },
        onDragEnd,
        true,
    )
    LazyColumn(state = listState, modifier = modifier) {
        item { header() }
        itemsIndexed(items, key = { index, item -> key(index, item) }) { index, item ->
            ReorderableItem(reorderState, key(index, item)) { _ ->
                val itemModifier = if (dragEnabled) Modifier.reorderDragHandle(reorderState, key(index, item)) else Modifier
                itemContent(item, itemModifier, index)
            }
        }
    }
}

/** What a list's tooltip shows: its texts (the move texts are the tip's title and message) and where it sits. */
internal data class TooltipConfig(
    val showRename: Boolean,
    val renameText: String,
    val removeFromFavoritesText: String,
    val moveUpText: String,
    val moveDownText: String,
    val placement: PopupPlacement,
)

/**
 * A tip over a list: its texts and a Done that closes it (MenuEvent.Close).
 * Drawn in place at the list's top (no separate window).
 */
@Composable
internal fun TooltipPopup(modifier: Modifier, config: TooltipConfig, onEvent: (MenuEvent) -> Unit) {
    val align = when (config.placement) {
        PopupPlacement.TopStart, PopupPlacement.BottomStart -> Alignment.Start
        PopupPlacement.TopEnd, PopupPlacement.BottomEnd -> Alignment.End
        else -> Alignment.CenterHorizontally
    }
    Column(
        modifier = modifier.fillMaxWidth().background(AppTheme.colors.surface).padding(16.dp),
        horizontalAlignment = align,
    ) {
        HeaderText(config.moveUpText)
        BodyText(config.moveDownText)
        if (config.showRename) {
            CaptionText(config.renameText)
            CaptionText(config.removeFromFavoritesText)
        }
        Text(stringResource(R.string.done), color = AppTheme.colors.actionText,
            modifier = Modifier.clickable { onEvent(MenuEvent.Close) }.padding(8.dp))
    }
}

/** The labels of a preset row's move actions (built once per row: they don't depend on the preset). */
class PresetIcon(val moveUpLabel: String, val moveDownLabel: String) {
    companion object {
        fun create(preset: PresetRow, context: Context): PresetIcon {
            val format = context.getString(R.string.move_action_label_format)
            return PresetIcon(
                String.format(format, context.getString(R.string.move_up)),
                String.format(format, context.getString(R.string.move_down)),
            )
        }
    }
}

/**
 * A preset row's accessibility (the row hides its drag and menu icon): its description (the name), and the
 * actions offered instead: move up and down (onMove gets the row's position, then the target; then
 * onDragEnd), and for a preset that isn't the all-rooms one the menu's entries (onOpenMenu).
 */
class PresetItemSemanticsState(
    context: Context,
    icon: PresetIcon,
    itemInfo: PresetRow,
    index: Int,
    total: Int,
    resourcePid: String,
    onMove: (from: Int, to: Int) -> Unit,
    onDragEnd: () -> Unit,
    onOpenMenu: (PresetAction) -> Unit,
) {
    val contentDescription: String = itemInfo.name

    val customActions: List<CustomAccessibilityAction> = buildList {
        if (index > 0) add(CustomAccessibilityAction(icon.moveUpLabel) { onMove(index, index - 1); onDragEnd(); true })
        if (index < total - 1) add(CustomAccessibilityAction(icon.moveDownLabel) { onMove(index, index + 1); onDragEnd(); true })
        if (itemInfo.scope != PresetSize.ALL) {
            presetMenuEntries(resourcePid).forEach { (label, action) ->
                add(CustomAccessibilityAction(context.getString(label)) { onOpenMenu(action); true })
            }
        }
    }
}

/** The preset menu's entries: edit its rooms, rename, delete. */
private fun presetMenuEntries(presetId: String): List<Pair<Int, PresetAction>> = listOf(
    R.string.editPresetTitle to PresetAction.EditPreset(presetId),
    R.string.rename to PresetAction.RenamePresetIdChange(presetId),
    R.string.delete to PresetAction.DeletePreset(presetId),
)

/**
 * A preset row's menu, open while isOpen: each entry sends its action (onItemClick); a tap outside
 * sends DismissEditMenu. plid (whether the preset is playing now) changes nothing here.
 */
@Composable
fun PresetItemMenu(
    presetId: String,
    plid: Boolean,
    isOpen: Boolean,
    onItemClick: (PresetAction) -> Unit,
    offset: DpOffset,
) {
    DropdownMenu(
        expanded = isOpen,
        onDismissRequest = { onItemClick(PresetAction.DismissEditMenu) },
        offset = offset,
    ) {
        presetMenuEntries(presetId).forEach { (label, action) ->
            DropdownMenuItem(text = { Text(stringResource(label)) }, onClick = { onItemClick(action) })
        }
    }
}

/** The rename dialog of the preset being renamed (the page's editState); onDismiss closes it. */
@Composable
fun RenamePresetDialog(state: PresetDetailState, onAction: (PresetAction) -> Unit, onDismiss: () -> Unit) {
    RenamePresetDialogs.renameDialogContent(state, onAction, onDismiss)
}

/** Hides the alert that shows a dialog's content. */
fun interface AlertRef {
    fun hide()
}

/** The alert showing the current content, if its host gives one. dialogHost gives none; the dialogs close through their callers. */
object CompositionLocals {
    val localAlertRef = staticCompositionLocalOf<AlertRef?> { null }
}

/** Shows content in a dialog window; onDismiss is called on back or a tap outside. */
@Composable
fun dialogHost(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    Dialog(onDismissRequest = onDismiss) { content() }
}
