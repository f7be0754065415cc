/*
 * Wraps an upstream flow as a ChannelFlowOperator, so that buffer, conflate and flowOn fuse into
 * this operator. With the default OPTIONAL_CHANNEL capacity, no channel is added unless such a
 * call or a change of dispatcher needs one.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator

class BufferedFlow<T> internal constructor(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.OPTIONAL_CHANNEL,
    onFullBehavior: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(flow, context, capacity, onFullBehavior) {

    /**
     * Fusion rebuilds the operator around the same upstream with the merged settings.
     */
    override fun create(context: CoroutineContext, capacity: Int, onFullBehavior: BufferOverflow): ChannelFlow<T> {
        return BufferedFlow(flow, context, capacity, onFullBehavior)
    }

    override fun dropChannelOperators(): Flow<T> = flow
    override suspend fun flowCollect(collector: FlowCollector<T>) {
        flow.collect(collector)
    }
}
