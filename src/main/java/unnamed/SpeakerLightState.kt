/*
 * Immutable light setting: a value, an enabled flag and a step size.
 */
package unnamed

data class SpeakerLightState(val value: Int = 0, val enabled: Boolean = true, val stepSize: Int = 0)
