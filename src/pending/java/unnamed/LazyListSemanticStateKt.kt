package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Remembers the semantic state for [state], recreated when [state] or [reverseLayout] changes.
 */
@Composable
fun rememberLazyListSemanticState(
    state: ListScrollState,
    reverseLayout: Boolean
): ListSemanticState {
    // A new semantic state is built only when state or reverseLayout changes. Otherwise
    // recompositions reuse the remembered one.
    return remember(state, reverseLayout) {
        createListSemanticState(
            state,
            reverseLayout
        )
    }
}
