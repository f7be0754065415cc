package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.GroupState
import unnamed.LoadingIndicator
import unnamed.SettingRow
import unnamed.SettingsListScaffold
import unnamed.TopBarState

/**
 * Stateless content; all clicks are reported through onAction and the page decides what they do.
 */
@Composable
private fun AddInRoomGroupScreenContent(
    topBarState: TopBarState = TopBarState(),
    state: GroupState = GroupState(),
    onAction: (CobrowseButton) -> Unit = {},
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.background,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            SettingsListScaffold(
                topBarState = topBarState,
                title = { Text(text = stringResource(AppResources.string.add_group)) },
                navigationIcon = AppResources.drawable.ic_back,
                actionIcon = AppResources.drawable.ic_close,
                spacing = 0.dp,
                showDividers = false,
                onNavigationClick = { onAction(CobrowseButton.AcceptAction) },
                onActionClick = { onAction(CobrowseButton.ClickLinkAction) },
            ) {
                // Row clicks send CloseLinkAction carrying the item; the page resolves its type by
                // id.
                items(state.groupTypes) { item ->
                    // Disabled group types stay visible but dimmed
                    SettingRow(
                        Modifier.fillMaxWidth().alpha(if (item.enabled) 1.0f else 0.2f),
                        item,
                    ) { onAction(CobrowseButton.CloseLinkAction(item)) }
                }
            }
            // Drawn after the list inside the same Box so the indicator overlays the rows,
            // centered.
            if (state.loading) {
                LoadingIndicator(Modifier.align(Alignment.Center))
            }
        }
    }
}
