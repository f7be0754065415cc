/*
 * Lazily builds one process-wide AppGraph and caches it in an atomic slot that may hold the built
 * graph, a Factory, or nothing. get returns a cached graph directly; otherwise loadOrCreate races
 * other threads with compare-and-set.
 */
package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicReference

object ContextCache {

    private val cache = AtomicReference<Any?>(null)

    fun interface Factory {
        fun create(context: Context): AppGraph
    }

    @JvmStatic
    fun get(context: Context): AppGraph {
        return when (val value = cache.get()) {
            is AppGraph -> value
            else -> loadOrCreate(context)
        }
    }

    private fun loadOrCreate(context: Context): AppGraph {
        var graph: AppGraph? = null
        while (true) {
            val old = cache.get()
            val result = when {
                old is AppGraph -> old
                else -> {
                    // The graph is built at most once per call; later loop passes reuse it when
                    // the compare-and-set lost.
                    if (graph == null) {
                        graph = when (old) {
                            is Factory -> old.create(context)
                            else -> FactoryLocator.locate(context)?.create(context)
                        } ?: ImageLoaderFactory.factory.buildLoader(context)
                    }
                    graph
                }
            }
            // If another thread changed the slot meanwhile, the loop retries, and a graph that
            // thread stored is returned instead of ours.
            if (cache.compareAndSet(old, result)) {
                return result
            }
        }
    }
}
