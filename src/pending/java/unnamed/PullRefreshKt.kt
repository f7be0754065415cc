package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshDefaults
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Create and remember the default [PullRefreshState].
 *
 * @param refreshing A boolean representing whether a refresh is currently occurring.
 * @param onRefresh A lambda handed to the state, kept current across recompositions.
 * @param refreshThreshold The threshold offset; must be greater than zero.
 * @param refreshingOffset The offset used while refreshing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberPullRefreshState(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    refreshThreshold: Dp = PullRefreshDefaults.RefreshThreshold,
    refreshingOffset: Dp = PullRefreshDefaults.RefreshingOffset
): PullRefreshState {
    // A threshold of zero or less is rejected before any state is remembered.
    if (refreshThreshold > 0.dp) {
        val scope = rememberCoroutineScope()
        // Keeps the latest onRefresh without recreating the state when the lambda changes.
        val onRefreshState = rememberUpdatedState(onRefresh)
        val density = LocalDensity.current
        // Both offsets are converted to pixels with the current density, since PullRefreshState
        // works in px.
        val threshold = with(density) { refreshThreshold.toPx() }
        val refreshingOffsetPx = with(density) { refreshingOffset.toPx() }
        // Keyed only on scope, so the state survives recomposition; changed values are pushed in
        // by the SideEffect below.
        val state = remember(scope) {
            PullRefreshState(scope, onRefreshState, refreshingOffsetPx, threshold)
        }
        // Runs after every successful composition so the remembered state picks up new refreshing,
        // threshold and offset values.
        SideEffect {
            updateRefreshState(state, refreshing, threshold, refreshingOffsetPx)
        }
        return state
    } else {
        // Reached only when refreshThreshold is zero or negative.
        ErrorDisplay.fail("The refresh trigger must be greater than zero!")
    }
}

/**
 * Updates the refreshing flag, the threshold and the refreshing offset of [state].
 */
@OptIn(ExperimentalMaterialApi::class)
private fun updateRefreshState(
    state: PullRefreshState,
    refreshing: Boolean,
    threshold: Float,
    refreshingOffset: Float
) {
    // All three fields are overwritten together, so the state always reflects the latest
    // arguments.
    state.refreshing = refreshing
    state.threshold = threshold
    state.refreshingOffset = refreshingOffset
}
