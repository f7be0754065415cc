/*
 * Holds one shared ContextCache factory whose lambda builds an AppGraph for a given Context, with
 * Unit added to the hw builder under a file-level extras key.
 */
package unnamed

import android.content.Context

private val factory: ContextCache.Factory =
    ContextCache.Factory { buildLoader(it) }

private val defaultKey: Extras.Key<Unit> = Extras.Key(Unit)


fun buildLoader(activity: Context): AppGraph {
    return AppGraph.GraphBuilder(activity)
        .also {
            it.getHwBuilder().add(defaultKey, Unit) }
        .build()
}


fun getFactory() = factory
