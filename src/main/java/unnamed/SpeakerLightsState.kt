package unnamed

import androidx.compose.foundation.lazy.LazyListState

/**
 * What the speaker lights screen shows (SpeakerLightsPage's state): a slider for each light the
 * speaker has (null: no such light), nothing while loading; cards faded while not enabled; the
 * reset button once the levels are read. ambientMode names the ambient level when set (else the
 * number shows).
 */
data class SpeakerLightsState(
    val isEnabled: Boolean = true,
    val isLoading: Boolean = true,
    val statusLight: SpeakerLightState? = null,
    val ambientLight: SpeakerLightState? = null,
    val ambientMode: AmbientMode? = null,
    val showResetButton: Boolean = false,
    val listState: LazyListState = LazyListState(),
)
