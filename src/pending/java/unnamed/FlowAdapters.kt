/*
 * Supplies a default sink that discards data and wraps sinks and sources in buffered versions.
 */
package unnamed

internal fun createDefault(): Sink = DiscardingSink()

internal fun wrapSource(source: Sink): BufferedSink = BufferedSinkImpl(source)

internal fun wrapTarget(source: Source): BufferedSource = BufferedSourceImpl(source)
