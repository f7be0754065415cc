/*
 * Produces a measurable layer for a sample context at a given time.
 */
package unnamed

interface TimedSource {
    fun sampleAt(context: SampleContext, time: Long): MeasurableLayer
}
