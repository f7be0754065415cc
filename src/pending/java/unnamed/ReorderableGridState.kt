package unnamed

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

/**
 * Create and [remember] the [ReorderableGridState].
 * @param scrollableState is the [ScrollableState] of the grid
 * @param onMove callback that will be called when an item is being moved
 * [ReorderableGridState.scrollFlow] provides scroll values emitted due to DragAndDrop
 * i.e if an item is being dragged at the bottom of Grid, Grid will emit
 * positive scroll values in [ReorderableGridState.scrollFlow]
 * This function ensures that these scroll values will be
 * passed down to [scrollableState].
 */
@Composable
fun rememberReorderableGridState(
    scrollableState: ScrollableState,
    onMove: (from: Int, to: Int) -> Unit,
    onStart: (Int) -> Unit = {},
    onEnd: (Int) -> Unit = {},
    onCancel: (Int) -> Unit = {},
    onFinish: (Int) -> Unit = {},
    autoScroll: Boolean = false,
): ReorderableGridState {
    // Scroll jobs run in this composition's scope and are cancelled when it leaves.
    val coroutineScope = rememberCoroutineScope()

    // Keyed only on scrollableState; changed callbacks or autoScroll passed on later
    // recompositions are ignored until the scrollable state changes.
    val state = remember(scrollableState) {
        ReorderableGridState(
            scrollableState,
            coroutineScope,
            onMove,
            onStart,
            onEnd,
            onCancel,
            onFinish,
            autoScroll
        )
    }


    // Loops until the effect is cancelled, handing each drag scroll delta to the grid in order;
    // receive suspends while no delta is pending.
    LaunchedEffect(state) {
        while (true) {
            val diff = state.scrollFlow().receive()
            scrollableState.scrollBy(diff)
        }
    }

    return state
}
