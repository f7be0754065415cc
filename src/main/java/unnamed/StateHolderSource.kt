package unnamed

import kotlinx.coroutines.flow.StateFlow

interface StateHolderSource {
    /**
     * Exposes holder state as a stream for observers.
     */
    val stateFlow: StateFlow<HolderState>
}
