/*
 * Draws the music-service customization screen: a description line, a drag-reorderable list of
 * services and an optional info dialog. It never changes the state itself. Each gesture goes out
 * through onAction as a MusicServiceAction (Move, DragComplete, Toggle or Dismiss), and the screen
 * redraws from whatever CustomizeMusicServiceState the caller passes back. The list scroll state
 * and a coroutine scope are remembered across recompositions, so a toggle click can scroll the
 * same list back to its top after dispatching.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.IconState as ServiceStatus
import unnamed.MessageDialog as InfoDialog
import unnamed.MovableItem as MusicServiceItemRow
import unnamed.paragraphM as MusicServiceSubtitle

@Composable
fun CustomizeMusicService(
    modifier: Modifier = Modifier,
    state: CustomizeMusicServiceState,
    onAction: (MusicServiceAction) -> Unit = {},
) {
    // Shared by the subtitle and the list so both get the same horizontal inset and background;
    // the list adds fillMaxWidth after it.
    val contentModifier = Modifier
        .padding(horizontal = dimensionResource(R.dimen.customize_music_service_horizontal_padding))
        .background(AppTheme.colors.background)
    Column(
        modifier = modifier,
    ) {
        Spacer(modifier = Modifier.size(8.dp))
        MusicServiceSubtitle(
            stringResource(R.string.customize_music_service_description),
            contentModifier,
        )
        Spacer(modifier = Modifier.size(22.dp))

        // Created here, not inside the list, so the click handler below can animate the same list
        // that ReorderableLazyList draws.
        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()

        ReorderableLazyList(
            list = state.items,
            state = listState,
            onMove = { from, to -> onAction(MusicServiceAction.Move(from, to)) },
            key = { _, item -> item.id },
            modifier = contentModifier.then(Modifier.fillMaxWidth()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            onDragEnd = { onAction(MusicServiceAction.DragComplete) },
            header = if (!state.isLoading) {
                { Spacer(modifier = Modifier.size(8.dp)) }
            } else {
                null
            },
        ) { item, itemModifier, _ ->
            val rowModifier = if (item.iconState != ServiceStatus.ENABLED) {
                // Every iconState other than ENABLED, not just one disabled value, falls into this
                // plain row style.
                Modifier.fillMaxWidth().background(AppTheme.colors.background)
            } else {
                // Enabled rows are drawn as a highlighted card with 12dp rounded corners.
                Modifier.fillMaxWidth().background(AppTheme.colors.highlightedBackground, RoundedCornerShape(12.dp))
            }
            MusicServiceItemRow(
                item,
                rowModifier,
                itemModifier,
                R.drawable.ic_music_service_primary,
                R.drawable.ic_music_service_secondary,
                onClick = {
                    scope.launch {
                        // Dispatched inside the launched coroutine, so the click handler returns
                        // at once and the caller's state change runs before the pause and scroll.
                        onAction(MusicServiceAction.Toggle(item))
                        delay(150)
                        // After the 150 ms pause, the list scrolls back to the first item whatever
                        // position was toggled.
                        listState.animateScrollToItem(0)
                    }
                },
            )
        }

        // The dialog shows only when both ids are set; if either is null, nothing is drawn.
        if (state.titleResId != null && state.messageResId != null) {
            val title = stringResource(state.titleResId)
            val button = stringResource(R.string.dialog_confirm)
            // Confirm and dismiss both send Dismiss, so the dialog closes only when the caller
            // clears the ids in the next state.
            InfoDialog(
                title = title,
                confirmText = button,
                dismissText = null,
                onConfirm = {
                    onAction(MusicServiceAction.Dismiss)
                },
                onDismiss = {
                    onAction(MusicServiceAction.Dismiss)
                },
                content = {
                    Text(
                        text = stringResource(state.messageResId),
                        color = AppTheme.colors.primaryText,
                        style = AppTheme.typography.body,
                    )
                },
            )
        }
    }
}
