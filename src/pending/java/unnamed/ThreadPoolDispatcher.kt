/*
 * Builds one WorkerPool from the pool settings at construction and routes all work to it. dispatch
 * submits work plainly, dispatchYield marks it fair, and dispatchTo passes both flags through.
 * executor exposes that same pool.
 */
package unnamed

import java.util.concurrent.Executor

open class ThreadPoolDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val keepAliveTime: Long,
    private val poolName: String
) : ExecutorScope() {
    private var dispatcher = createDispatcher()

    private fun createDispatcher() = WorkerPool(
        corePoolSize, maxPoolSize, keepAliveTime, poolName
    )

    fun dispatchTo(runnable: Runnable, blocking: Boolean, fair: Boolean) {
        dispatcher.submit(runnable, blocking, fair)
    }

    override val executor: Executor
        get() = dispatcher

    override fun dispatch(context: CompositionScope, runnable: Runnable) {
        dispatcher.dispatch(runnable)
    }

    override fun dispatchYield(context: CompositionScope, runnable: Runnable) {
        dispatcher.dispatch(runnable, fair = true)
    }
}
