/*
 * Runs a suspend transform on each upstream value, and a new value cancels the transform still
 * running for the previous one. fuse rebuilds the operator with a new context, capacity and
 * overflow policy, keeping the same transform and source flow.
 */
package unnamed

internal class TransformLatestFlow<T, R>(
    private val transform: suspend FlowSink<R>.(value: T) -> Unit,
    flow: ValueFlow<T>,
    context: Message2 = EmptyContext,
    capacity: Int = -2,
    onBufferOverflow: OverflowPolicy = OverflowPolicy.SUSPEND
) : BufferedFlowOperator<T, R>(flow, context, capacity, onBufferOverflow) {

    override fun fuse(context: Message2, capacity: Int, onBufferOverflow: OverflowPolicy): BufferedFlow<R> =
        TransformLatestFlow(transform, flow, context, capacity, onBufferOverflow)

    override suspend fun flowCollect(collector: FlowSink<R>) = withChildScope {
        var job: Task? = null
        flow.collect { value ->
            // Cancel the previous transform and wait for it before starting the new one
            job?.apply {
                cancel(JobReplacedException())
                join()
            }
            // The previous job was joined above, so at most one transform for this collection is
            // active when the next one is launched.
            job = launchTask(start = StartMode.UNDISPATCHED) {
                collector.transform(value)
            }
        }
    }
}
