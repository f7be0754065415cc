package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class SettingsCollector(
    private val uiState: MutableStateFlow<DeviceSettingsUiState>
) : FlowCollector<DeviceSettingsUiState> {
    // Takes the new state but keeps the retained state of the current one
    override suspend fun emit(value: DeviceSettingsUiState) {
        // Every field comes from the new value except retainedState, which is carried over from
        // the current one.
        uiState.update { value.copy(retainedState = it.retainedState) }
    }
}
