/*
 * Provides one lock shared by every caller of getLock. Its two factories both wrap the given
 * FlowSource and scope in a ScopedStateFlow, returned as a StateFlowHandle or a LiveStateHandle.
 */
package unnamed

object StateFlowAdapters {
    private val lock = Any()
    private val unitCallback = object : TypeMarker<StateValue>() {}

    @JvmStatic
    fun getLock(): Any {
        return lock
    }

    @JvmStatic
    fun createStateFlow(block: FlowSource<*>, coroutineScope: FlowScope): StateFlowHandle {
        return ScopedStateFlow(coroutineScope, block)
    }

    @JvmStatic
    fun createLiveState(block: FlowSource<*>, coroutineScope: FlowScope): LiveStateHandle {
        return ScopedStateFlow(coroutineScope, block)
    }
}
