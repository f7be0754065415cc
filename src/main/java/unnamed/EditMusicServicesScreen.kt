/*
 * Builds a Compose screen that shows, in order, a description paragraph, a fixed header row that
 * calls onSkip when clicked, a divider, and a reorderable list of state.activeMsps. While that
 * list is empty, the list shows a progress indicator as its header. Each list row is built by
 * renderServiceItem. A click selects the service in a coroutine, waits 150 ms and then scrolls the
 * list to the top. A long click deselects it. The list state and coroutine scope are created once
 * in EditMusicServices and shared by every row, so a selection from any row scrolls the same list.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ContentServiceWrapper.ServiceSource
import unnamed.MusicServicesState as EditMusicServicesState

private fun applyServiceSemantics(
    args: ServiceItemArgs,
    info: ServiceItemInfo,
    scope: CoroutineScope,
    onSelect: (MusicServiceItem) -> Unit,
    item: MusicServiceItem,
    listState: LazyListState,
    semantics: SemanticsPropertyReceiver,
) {
    // The accessibility click action is added only when both checks pass. MovableItem's own
    // onClick is set for every row either way.
    if (args.isSelectable() && info.isActionable()) {
        semantics.onClick(info.label()) {
            launchSelectJob(scope, onSelect, item, listState)
        }
    }
    // Role and state description are set on every row, whether or not it is actionable.
    semantics.role = args.getRole()
    semantics.stateDescription = args.getStateDescription()
}

/**
 * Returns true at once, before the launched coroutine has run, so the semantics click reports the
 * action as handled. Inside the coroutine, onSelect runs first, then a 150 ms pause, then the
 * scroll to index 0.
 */
private fun launchSelectJob(
    scope: CoroutineScope,
    onSelect: (MusicServiceItem) -> Unit,
    item: MusicServiceItem,
    listState: LazyListState,
): Boolean {
    scope.launch {
        onSelect(item)
        delay(150)
        listState.animateScrollToItem(0)
    }
    return true
}

private fun invokeItemAction(action: (MusicServiceItem) -> Unit, item: MusicServiceItem) = action(item)

/** Screen for editing the order of music services. */
@Composable
fun EditMusicServices(modifier: Modifier = Modifier,
                      state: EditMusicServicesState,
                      onSizeChanged: (Int, Int) -> Unit = ::onSizeChangedNoOp,
                      onBack: () -> Unit = ::onBackNoOp,
                      onSkip: () -> Unit = ::onSkipNoOp,
                      onServiceSelected: (MusicServiceItem) -> Unit = ::onServiceSelectedNoOp,
                      onServiceDeselected: (MusicServiceItem) -> Unit = ::onServiceDeselectedNoOp,) {
    // One padding modifier is shared by the description, the header row and the list, so their
    // horizontal insets match.
    val horizontalPadding = Modifier.padding(horizontal = dimensionResource(R.dimen.edit_music_services_horizontal_padding))
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(8.dp))
        paragraphM(stringResource(R.string.edit_music_services_description), modifier = horizontalPadding)
        Spacer(modifier = Modifier.height(8.dp))
        // Remembered with no keys, so the header item is built once. The `!!` throws if getString
        // returns null.
        val headerItem = remember {
            MusicServiceItem(
                title = StringResources2.getString(R.string.edit_music_services_pinned_item)!!,
                isSelectable = false,
                iconState = IconState.GONE,
            )
        }
        // The header row is not selectable, hides its icon state, and its only click action is
        // onSkip.
        MovableItem(
            headerItem,
            horizontalPadding.then(Modifier.clickable { invokeCallback(onSkip) }.fillMaxWidth()),
            iconRes = R.drawable.ic_pinned_item,
        )
        Divider(color = MaterialTheme.colors.onSurface, thickness = 2.dp)
        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()
        // The fourth argument maps each service to its serviceType, falling back to
        // ServiceSource.UNKNOWN when that is null. Ending a drag calls onBack.
        ReorderableLazyList(
            state.activeMsps,
            listState,
            onSizeChanged,
            { _, service -> service.serviceType ?: ServiceSource.UNKNOWN },
            horizontalPadding.then(Modifier.fillMaxWidth()),
            onDragEnd = onBack,
            header = if (state.activeMsps.isEmpty()) {
                { CircularProgressIndicator() }
            } else {
                null
            },
        ) { service, itemModifier, index ->
            renderServiceItem(
                state,
                onSizeChanged,
                onBack,
                scope,
                onServiceSelected,
                listState,
                onServiceDeselected,
                service,
                itemModifier,
                index,
            )
        }
    }
}

/**
 * The no-op defaults let callers omit any callback.
 */
private fun onSizeChangedNoOp(from: Int, to: Int) = Unit
private fun onBackNoOp() = Unit
private fun onSkipNoOp() = Unit
private fun onServiceSelectedNoOp(item: MusicServiceItem) = Unit
private fun onServiceDeselectedNoOp(item: MusicServiceItem) = Unit

private fun invokeCallback(callback: () -> Unit): Unit = callback()

/**
 * The final Int receives the row index from ReorderableLazyList. It is passed to ServiceItemArgs
 * together with the current list size.
 */
@Composable
private fun renderServiceItem(
    state: EditMusicServicesState,
    onSizeChanged: (Int, Int) -> Unit,
    onBack: () -> Unit,
    scope: CoroutineScope,
    onServiceSelected: (MusicServiceItem) -> Unit,
    listState: LazyListState,
    onServiceDeselected: (MusicServiceItem) -> Unit,
    service: MusicServiceItem,
    modifier: Modifier,
    callbacks: Int,
) {
    val context = LocalContext.current
    // Remembered with the service and context as keys, so the info is rebuilt when the service at
    // this slot changes.
    val serviceInfo =
        remember(service, context) {
            ServiceItemInfo.create(
                service,
                context,
            )
        }

    // The select lambda here follows the same steps as launchSelectJob: onServiceSelected, a 150
    // ms pause, then a scroll to index 0. The deselect lambda calls onServiceDeselected directly.
    val args = ServiceItemArgs(
        context,
        serviceInfo,
        service,
        callbacks,
        state.activeMsps.size,
        onSizeChanged,
        onBack,
        { _ -> scope.launch { onServiceSelected(service); delay(150); listState.animateScrollToItem(0) } },
        { _ -> invokeItemAction(onServiceDeselected, service) },
    )

    // clearAndSetSemantics drops the children's semantics, so accessibility sees the row as one
    // node described only by applyServiceSemantics. The list's itemModifier is passed as a
    // separate argument, not chained onto this one.
    MovableItem(
        service,
        Modifier.fillMaxWidth().clearAndSetSemantics {
            applyServiceSemantics(
                args,
                serviceInfo, scope, onServiceSelected, service, listState, this,
            )
        },
        modifier,
        R.drawable.ic_service_primary_action,
        R.drawable.ic_service_secondary_action,
        onClick = { launchSelectJob(scope, onServiceSelected, service, listState) },
        onLongClick = { invokeItemAction(onServiceDeselected, service) },
    )
}
