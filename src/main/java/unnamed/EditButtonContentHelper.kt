/*
 * Renders an edit control either as a text button or as an icon that opens a dropdown menu,
 * choosing between them from the flags in EditButtonState. It changes no list data itself: every
 * choice reaches the caller only as a RoomsPage.ListAction passed to onClick. The only state kept
 * here is whether the menu is open, and each menu item sets it back to closed before forwarding
 * its action.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.rooms.RoomsPage
import com.velrofen.heos.phone.AppResources.ColorIds2
import com.velrofen.heos.phone.AppResources.DimenIds
import com.velrofen.heos.phone.AppResources.StringIds

/**
 * Reads isEditing, hasMenu, canTogglePresets, arePresetsVisible and canSort from state. The
 * default onClick ignores every action.
 */
@Composable
fun EditButtonContent(
    modifier: Modifier = Modifier,
    state: EditButtonState,
    onClick: (RoomsPage.ListAction) -> Unit = {}
) {
    // In editing mode, or when there is no menu, this is a plain text button; the Done label sends
    // Done and the Edit label sends Edit.
    if (state.isEditing || !state.hasMenu) {
        // The clickable comes before the horizontal padding, so the padded area also responds to
        // taps.
        Box(
            modifier = modifier.wrapContentWidth()
                .fillMaxHeight()
                .clickable { onClick(if (state.isEditing) RoomsPage.ListAction.Done else RoomsPage.ListAction.Edit) }
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The label follows the same flag as the action sent on click, so the text shown
            // always matches the action it sends.
            Text(if (state.isEditing) stringResource(StringIds.edit_button_done_label) else stringResource(
                StringIds.edit_button_label))
        }
    } else {
        // Resolved here because stringResource is composable and cannot be called inside the
        // semantics block below.
        val menuDescription = stringResource(StringIds.edit_menu_description)
        // Whether the dropdown menu is open; survives configuration changes
        var editing by rememberSaveable { mutableStateOf(false) }
        // The clickable is applied after padding and size, so only the 24dp icon inside the 12dp
        // padding opens the menu.
        Image(
            painter = painterResource(if (editing) ColorIds2.ic_edit_menu_expanded else ColorIds2.ic_edit_menu_collapsed),
            contentDescription = null,
            modifier = modifier
                .semantics {
                    // The image's own contentDescription is null, so screen readers get the menu
                    // description from this semantics block.
                    contentDescription = menuDescription
                    // Marks the icon as a button, since an Image carries no role by default.
                    role = Role.Button
                }
                .padding(12.dp)
                .size(24.dp)
                .clickable { editing = true },
        )
        // Tapping outside the menu or pressing back closes it through onDismissRequest without
        // sending any action.
        DropdownMenu(
            expanded = editing,
            onDismissRequest = { editing = false },
            modifier = Modifier.wrapContentWidth(),
            offset = DpOffset(0.dp, 0.dp),
        ) {
            // When presets can be toggled, the label and icon show the current visibility, and
            // choosing the item sends ChangePresetsVisibility.
            if (state.canTogglePresets) {
                EditMenuItem(
                    text = stringResource(
                        if (state.arePresetsVisible) StringIds.presets_visible_menu_label
                        else StringIds.presets_hidden_menu_label
                    ),
                    iconRes = if (state.arePresetsVisible) ColorIds2.ic_presets_visible else ColorIds2.ic_presets_hidden,
                    onClick = {
                        editing = false
                        onClick(RoomsPage.ListAction.ChangePresetsVisibility)
                    },
                )
                // Uses a separate presets divider thickness rather than the menu_divider_thickness
                // used between the other items.
                Divider(
                    thickness = dimensionResource(DimenIds.presets_divider_thickness),
                    color = AppTheme.colors.onSurface
                )
            }
            // The Edit item is the only entry that appears whatever the state flags are.
            EditMenuItem(
                text = stringResource(StringIds.edit_menu_label),
                iconRes = ColorIds2.ic_edit,
                onClick = {
                    editing = false
                    onClick(RoomsPage.ListAction.Edit)
                },
            )
            // When sorting is allowed, Z–A is listed above A–Z, with a divider before each.
            if (state.canSort) {
                Divider(
                    thickness = dimensionResource(DimenIds.menu_divider_thickness),
                    color = AppTheme.colors.onSurface
                )
                // The clickable modifier adds an accessibility click label. Both it and the
                // onClick parameter close the menu and send SortZA.
                EditMenuItem(
                    modifier = Modifier.clickable(
                        onClickLabel = stringResource(StringIds.sort_z_a_click_label),
                        onClick = {
                            editing = false
                            onClick(RoomsPage.ListAction.SortZA)
                        }
                    ),
                    text = stringResource(StringIds.sort_z_a_label),
                    iconRes = ColorIds2.ic_sort_z_a,
                    onClick = {
                        editing = false
                        onClick(RoomsPage.ListAction.SortZA)
                    },
                )
                // Separates the two sort items.
                Divider(
                    thickness = dimensionResource(DimenIds.menu_divider_thickness),
                    color = AppTheme.colors.onSurface
                )
                // Built like the Z–A item, but sends SortAZ with its own click label.
                EditMenuItem(
                    modifier = Modifier.clickable(
                        onClickLabel = stringResource(StringIds.sort_a_z_click_label),
                        onClick = {
                            editing = false
                            onClick(RoomsPage.ListAction.SortAZ)
                        }
                    ),
                    text = stringResource(StringIds.sort_a_z_label),
                    iconRes = ColorIds2.ic_sort_a_z,
                    onClick = {
                        editing = false
                        onClick(RoomsPage.ListAction.SortAZ)
                    },
                )
            }
        }
    }
}
