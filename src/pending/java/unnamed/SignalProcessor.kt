/*
 * Declares one operation that builds a Mixer or returns null.
 */
package unnamed

interface SignalProcessor {
    fun createMixer(list: List<LayoutConfig>?, value: Double, flag: Boolean): Mixer?
}
