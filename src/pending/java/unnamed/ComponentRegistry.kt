/*
 * Holds the components a request is handled with and finds the one that matches a given input.
 * Interceptors, mappers and keyers are kept as plain lists. Fetcher and decoder factories are kept
 * as callbacks that produce lists, and these are only called when fetcherFactories or
 * decoderFactories is first read. map passes the input through the mappers, while findFetcher and
 * findDecoder scan the resolved factories in list order from a start index and return the first
 * hit with its position. Builder copies a registry, appends components at the end and builds a new
 * one.
 */
package unnamed

/**
 * Collection of interceptors, mappers, keyers, fetchers and decoders that can be used to handle a request.
 *
 * @see Builder
 */
class ComponentRegistry private constructor(
    /**
     * A list of [Interceptor]s.
     */
    val interceptors: List<Interceptor>,

    /**
     * A list of [Mapper]s, each paired with the data type it applies to.
     */
    val mappers: List<StepPair<Mapper<out Any, *>, DataType<out Any>>>,

    /**
     * A list of [Keyer]s, each paired with the data type it applies to.
     */
    val keyers: List<StepPair<Keyer<out Any>, DataType<out Any>>>,
    private var lazyFetcherFactories: List<Callback<List<StepPair<Fetcher.Factory<out Any>, DataType<out Any>>>>>,
    private var lazyDecoderFactories: List<Callback<List<Fetcher2.Factory>>>,
) {

    /**
     * Fetcher factories with their data types, resolved from the lazy lists on first access.
     */
    val fetcherFactories: List<StepPair<Fetcher.Factory<out Any>, DataType<out Any>>> by FastLazy.create { resolveFetcherFactories(this) }

    /**
     * Decoder factories, resolved from the lazy lists on first access.
     */
    val decoderFactories: List<Fetcher2.Factory> by FastLazy.create { resolveDecoderFactories(this) }

    /**
     * Asks each decoder factory from startIndex onward to create a decoder and returns the first
     * non-null one paired with its index. For example, with factories [A, B, C], startIndex 1, B
     * returning null and C returning a decoder, the result is C's decoder paired with 2. Passing
     * that index plus one as startIndex continues the search past it. A startIndex at or beyond
     * the size, or no match at all, gives null.
     */
    fun findDecoder(
        result: SourceFetchResult, options: RequestOptions, graph: AppGraph,
        startIndex: Int
    ): StepPair<Fetcher2, Int>? {
        val size = decoderFactories.size
        for (i in startIndex until size) {
            val decoder = decoderFactories[i]
                .create(result, options, graph)
            if (decoder != null) {
                return PairFactory.of(decoder, i)
            }
        }
        return null
    }

    /**
     * Works like findDecoder, except that a factory is only asked when its paired DataType accepts
     * data, so the cast to Fetcher.Factory<Any> below relies on that isInstance check.
     */
    fun findFetcher(
        data: Any,
        options: RequestOptions, graph: AppGraph,
        startIndex: Int
    ): StepPair<Fetcher, Int>? {
        val size = fetcherFactories.size
        for (index in startIndex until size) {
            val (fetcherFactory, type) = fetcherFactories[index]
            if (type.isInstance(data)) {
                val fetcher = (fetcherFactory as Fetcher.Factory<Any>).create(data, options, graph)
                if (fetcher != null) {
                    return PairFactory.of(fetcher, index)
                }
            }
        }
        return null
    }

    fun newBuilder() = Builder(this)

    /**
     * Builds a [ComponentRegistry], starting from the components of an existing one.
     */
    class Builder(registry: ComponentRegistry) {

        private val interceptors = Lists.toMutableList(registry.interceptors)
        private val mappers = Lists.toMutableList(registry.mappers)
        private val keyers = Lists.toMutableList(registry.keyers)
        // Reading registry.fetcherFactories resolves the source registry's lazy callbacks, and
        // each resolved pair is wrapped back into a callback that returns a one-element list.
        private val lazyFetcherFactories: MutableList<Callback<List<StepPair<Fetcher.Factory<out Any>, DataType<out Any>>>>> =
            registry.fetcherFactories.mapTo(ArrayList()) { Callback { wrapPair(it) } }
        private val lazyDecoderFactories: MutableList<Callback<List<Fetcher2.Factory>>> =
            registry.decoderFactories.mapTo(ArrayList()) { Callback { wrapDecoder(it) } }

        // These build the single-element lists the callbacks return; wrapDecoder and
        // wrapDecoderFactory give the same result.
        private companion object {
            private fun wrapPair(pair: StepPair<Fetcher.Factory<out Any>, DataType<out Any>>) =
                Lists.of(pair)

            private fun wrapDecoder(factory: Fetcher2.Factory) =
                Lists.of(factory)

            private fun wrapDecoderFactory(factory: Fetcher2.Factory) =
                Lists.of(factory)

            private fun wrapFetcherPair(
                factory: Fetcher.Factory<out Any>,
                type: DataType<out Any>
            ) =
                Lists.of(PairFactory.of(factory, type))
        }

        val decoderFactories get() = lazyDecoderFactories
        val fetcherFactories get() = lazyFetcherFactories

        /** Add a mapper for data of the given type. */
        fun <T : Any> addMapper(mapper: Mapper<T, *>, type: DataType<T>): Builder {
            mappers += PairFactory.of(mapper, type)
            return this
        }

        /** Add a keyer for data of the given type. */
        fun <T : Any> addKeyer(keyer: Keyer<T>, type: DataType<T>): Builder {
            keyers += PairFactory.of(keyer, type)
            return this
        }

        /** Add a fetcher factory for data of the given type. */
        fun <T : Any> addFetcher(factory: Fetcher.Factory<T>, type: DataType<T>): Builder {
            // The pair is stored as a callback after all earlier entries and is only created when
            // the built registry first reads fetcherFactories; entries added earlier match first
            // in findFetcher.
            lazyFetcherFactories += Callback { wrapFetcherPair(factory, type) }
            return this
        }

        /** Add a decoder factory. */
        fun addDecoder(factory: Fetcher2.Factory): Builder {
            lazyDecoderFactories += Callback { wrapDecoderFactory(factory) }
            return this
        }

        /** Add an Interceptor. */
        fun addInterceptor(interceptor: Interceptor): Builder {
            interceptors += interceptor
            return this
        }

        // The callback's list is flattened in place when the factories are resolved, so its
        // entries keep their order between those added before and after it.
        fun addLazyFetchers(factories: Callback<List<StepPair<Fetcher.Factory<out Any>, DataType<out Any>>>>): Builder {
            lazyFetcherFactories += factories
            return this
        }

        fun addLazyDecoders(factories: Callback<List<Fetcher2.Factory>>): Builder {
            lazyDecoderFactories += factories
            return this
        }

        // The lazy callbacks are passed on uncalled, so none of them runs until the built
        // registry's fetcherFactories or decoderFactories is read.
        fun build() = ComponentRegistry(
            interceptors = interceptors.toImmutable(),
            mappers = mappers.toImmutable(),
            keyers = keyers.toImmutable(),
            lazyFetcherFactories = lazyFetcherFactories.toImmutable(),
            lazyDecoderFactories = lazyDecoderFactories.toImmutable()
        )
    }

    /**
     * Applies every mapper whose type accepts the current data, in list order, and each mapper
     * sees the previous one's output; a null result leaves the data as it was. With mappers
     * [String→A, A→B], a String input ends up as B, and an input that no type matches is returned
     * unchanged.
     */
    fun map(input: Any, options: RequestOptions): Any {
        var data = input
        for (i in mappers.indices) {
            val (mapper, type) = mappers[i]
            if (type.isInstance(data)) {
                val result = (mapper as Mapper<Any, *>).map(data, options)
                if (result != null) data = result
            }
        }
        return data
    }

    private companion object {
        /**
         * Calls each lazy callback in order and joins their lists, then replaces the lazy list
         * with an empty one so the callbacks are no longer held.
         */
        private fun resolveDecoderFactories(registry: ComponentRegistry): List<Fetcher2.Factory> {
            val lazyComponents = registry.lazyDecoderFactories
            val result = mutableListOf<Fetcher2.Factory>()
            for (i in lazyComponents.indices) {
                result += lazyComponents[i].call()
            }
            registry.lazyDecoderFactories = Lists.empty()
            return result
        }
        /**
         * Same steps as resolveDecoderFactories, applied to the fetcher pairs.
         */
        private fun resolveFetcherFactories(registry: ComponentRegistry): List<StepPair<Fetcher.Factory<out Any>, DataType<out Any>>> {
            val lazyComponents = registry.lazyFetcherFactories
            val result = mutableListOf<StepPair<Fetcher.Factory<out Any>, DataType<out Any>>>()
            for (i in lazyComponents.indices) {
                result += lazyComponents[i].call()
            }
            registry.lazyFetcherFactories = Lists.empty()
            return result
        }
    }

    /**
     * Builds an empty registry with no components of any kind.
     */
    constructor() : this(
        interceptors = Lists.empty(),
        mappers = Lists.empty(),
        keyers = Lists.empty(),
        lazyFetcherFactories = Lists.empty(),
        lazyDecoderFactories = Lists.empty(),
    )
}
