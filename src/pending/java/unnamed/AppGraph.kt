/*
 * Declares the graph of shared pieces, such as a disk cache, a memory cache, request defaults and
 * components, and a builder that assembles a DefaultAppGraph. The builder replaces each unset
 * provider with a lazy default, so a default object is only made when first read. It then passes
 * everything, with the stored context, through DefaultAppGraph.Options.
 */
package unnamed

import android.content.Context

interface AppGraph {
    val settings: DiskCache
    val appConfig: ImageRequest.Defaults
    fun createScheduler(request: ImageRequest): RequestHandle


    suspend fun buildState(request: ImageRequest): RequestResult

    val networkClient: MemoryCache

    val components: ComponentRegistry

    class GraphBuilder(context: Context) {
        /**
         * Stores what ContextUtils.getApplicationContext returns for the given context; the
         * default memory cache sizes itself from this value.
         */
        private val context = ContextUtils.getApplicationContext(context)

        /**
         * The [ImageRequest.Defaults] used by the graph.
         */
        private var appConfig: ImageRequest.Defaults = ImageRequest.Defaults.DEFAULT

        /**
         * Whatever this builder holds at build time replaces the extras of appConfig in the built
         * graph.
         */
        val hwBuilder = Extras.Builder()

        private var settingsProvider: Lazy<CompositionScope>? = null

        private var networkProvider: Lazy<MemoryCache>? = null

        private var schedulerProvider: Lazy<DiskCache>? = null

        private var componentFactory: ImageLoadListener.Factory? = null

        private var components: ComponentRegistry? = null
        private var stateHolder: StateHolder? = null


        /**
         * Each call makes a new graph. Unset providers fall back to lazy defaults, a missing
         * listener factory falls back to NoOpFactory, and missing components to a new
         * ComponentRegistry.
         */
        fun build(): AppGraph {

            val settings = settingsProvider ?: lazy { GraphBuilder.createDefaultSettings() }

            val networkClient = networkProvider ?: lazy { GraphBuilder.createNetworkClient(this) }

            val scheduler = schedulerProvider ?: lazy { GraphBuilder.createDefaultScheduler() }
            val listener = componentFactory ?: ImageLoadListener.Factory.NoOpFactory

            val components = this.components ?: ComponentRegistry()

            // appConfig is copied with the new extras, so the stored defaults stay unchanged
            // across builds.
            val options = DefaultAppGraph.Options(
                context, appConfig.copy(extras = hwBuilder.build()), settings, networkClient, scheduler,
                listener, components, stateHolder
            )

            val config = DefaultAppGraph(options)

            return config
        }

        private companion object {

            private fun createDefaultSettings(): DefaultScope {
                return ScopeProvider.getInstance().createScope()
            }

            private fun createNetworkClient(builder: GraphBuilder): MemoryCache {
                return MemoryCache.Builder().maxSizePercent(builder.context).build()
            }

            private fun createDefaultScheduler(): DiskCache {
                return ImageDiskCacheProvider.getDiskCache()
            }
        }
    }
}
