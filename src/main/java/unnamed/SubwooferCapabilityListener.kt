/*
 * Bridges audio-config callbacks into a flow: only events for the use case's deviceId are
 * accepted, and losing the subwoofer-level capability sends CapabilityLost into the producer
 * scope.
 */
package unnamed

import com.velrelor.aios.aci.AudioConfigCapability
import kotlinx.coroutines.channels.ProducerScope as ContinuationSink

class SubwooferCapabilityListener(
    private val usecase: SubwooferUsecaseImpl,
    private val sink: ContinuationSink<SubwooferEvent.CapabilityLost>
) : AudioConfigWrapper.ListenerAdapter() {
    override fun appliesTo(deviceId: Int): Boolean =
        deviceId == usecase.deviceId
    override fun capabilityChanged(
        cap: AudioConfigCapability.AudioCapabilities?,
        isAvailable: Boolean
    ) {
        if (cap == AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL && !isAvailable) {
            // trySend never suspends inside the callback; if the channel is full or closed the
            // event is dropped.
            sink.trySend(SubwooferEvent.CapabilityLost)
        }
    }
}
