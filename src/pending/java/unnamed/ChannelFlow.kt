/*
 * Gives ChannelFlowBase its channel and the conversions between Snapshot and SnapshotBuilder.
 * Edits load a snapshot into a new builder and read the result back with snapshot(). create gives
 * the caller's block a buffering sink, then builds that buffer into the channel the new flow
 * wraps.
 */
package unnamed

class ChannelFlow(private val channel: SendChannel<Element>) :
    ChannelFlowBase<Snapshot, SnapshotBuilder>() {


    override fun sendChannel() = channel

    override fun emptySnapshot() = SnapshotFactory.createEmpty()

    override fun toBuilder(snapshot: Snapshot) = SnapshotBuilder().also { builder -> builder.load(snapshot) }

    override fun fromBuilder(builder: SnapshotBuilder) = builder.snapshot()

    class BufferSink(private val buffer: MutableBuffer<Element>) : SinkBuilder<Element, BufferSink>, EventSink2 {
        // Gives a new sink over its own empty buffer rather than sharing this one.
        override fun newInstance() = BufferSink(MutableBuffer())
        override fun emit(emitter: Emitter<in Element>) {
            buffer().add(emitter)
        }
        override fun buffer(): MutableBuffer<Element> = buffer
    }

    companion object {
        fun create(block: Consumer2<in ProviderScope.Builder, Outcome>): Provider<Snapshot> {
            val buffer = BufferSink(MutableBuffer<Element>())
            // The sink is handed over without the declared parameter type
            @Suppress("UNCHECKED_CAST")
            (block as Consumer2<Any?, Outcome>).sink(buffer)
            // Build happens after the block returns, so all emitters it added are in the channel.
            return ChannelFlow(buffer.build())
        }
    }

}
