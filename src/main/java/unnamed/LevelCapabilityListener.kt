/*
 * Listens for audio-config capability changes on the zone whose id equals deviceId. It logs and
 * runs the callback only for the subwoofer-level capability, whether that capability became
 * available or not.
 */
package unnamed

import com.velrelor.aios.aci.AudioConfigCapability

internal class LevelCapabilityListener(
    val deviceId: Int,
    val callback: () -> Unit
) : AudioConfigWrapper.ListenerAdapter() {
    override fun appliesTo(zoneId: Int): Boolean = zoneId == deviceId
    override fun capabilityChanged(cap: AudioConfigCapability.AudioCapabilities, isAvailable: Boolean) {
        if (cap == AudioConfigCapability.AudioCapabilities.CAP_AUDIO_SUBWOOFER_LEVEL) {
            Logger4.info(SubwooferLevelUseCaseImpl.TAG, "capabilityChanged(cap=$cap, isAvailable=$isAvailable)")
            callback()
        }
    }
}
