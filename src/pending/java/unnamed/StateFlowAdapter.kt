/*
 * Adapts source values to and from value holders: an empty holder is the default config from
 * TokenRulesKt, conversion updates a fresh holder with the item, and extraction reads the holder's
 * current value. The builder applies a block to a fresh buffer holder and builds the producer from
 * it.
 */
package unnamed

/**
 * Adapts between [SourceValue] and [ValueHolder], fed by [producer].
 */
class StateFlowAdapter(override val producer: Producer<Emission>) : ValueAdapter<SourceValue, ValueHolder>(null) {
    override fun createEmpty(): ValueHolder {
        return TokenRulesKt.getDefaultConfig()
    }

    override fun createFrom(item: SourceValue): ValueHolder {
        val value = ValueHolder()
        value.update(item)
        return value
    }

    override fun extract(value: ValueHolder): SourceValue {
        return value.current()
    }

    private class BufferHolder(override val buffer: ItemBuffer<Emission>) : BufferBuilder<Emission, BufferHolder>, ProducerBuilder {
        override fun create(): BufferHolder {
            return BufferHolder(ItemBuffer())
        }

        /**
         * Collecting forwards the buffered emissions to the given collector.
         */
        override fun collect(ae: ItemCollector<in Emission>) {
            buffer.forwardTo(ae)
        }
    }

    companion object Builder {
        fun build(block: Producers.Scope.() -> Unit): StateFlowAdapter {
            val buffer = BufferHolder(ItemBuffer()).apply(block)
            return StateFlowAdapter(buffer.build())
        }
    }
}
