/*
 * Provides three factories: an Executor taken from a coroutine context's interceptor, a fixed
 * worker thread pool, and an aqc logger that forwards each call to vpc. The public functions only
 * delegate to the private implementations.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

fun coroutineExecutor(coroutineContext: n82?): Executor? = findCoroutineExecutor(coroutineContext)

fun createWorkerExecutor(isWorkManagerTask: Boolean): Executor = createThreadPoolExecutor(isWorkManagerTask)

fun createLogger(): aqc = createVpcLogger()

private fun findCoroutineExecutor(coroutineContext: n82?): Executor? {
    // Looks up key q52.d in the context. The result is null when the context is null or the
    // element is not a u82.
    val interceptor = coroutineContext?.j(q52.d) as? u82
    return interceptor?.let { bs3.a(it) }
}

private fun createThreadPoolExecutor(isWorkManagerTask: Boolean): Executor {
    // The pool size is availableProcessors minus one, clamped to 2..4: 1 core gives 2, 4 cores
    // give 3, and 8 cores give 4.
    return Executors.newFixedThreadPool(
        max(2, min(Runtime.getRuntime().availableProcessors() - 1, 4)),
        object : ThreadFactory {
            private val counter = AtomicInteger(0)
            override fun newThread(runnable: Runnable): Thread {
                // Each name is the prefix plus a per-pool counter starting at 1, for example
                // WM.task-1 or androidx.work-2.
                val prefix = if (isWorkManagerTask) "WM.task-" else "androidx.work-"
                return Thread(runnable, "$prefix${counter.incrementAndGet()}")
            }
        }
    )
}

private fun createVpcLogger(): aqc = object : aqc {
    override fun a(message: String) { vpc.c(message) }
    override fun b(message: String, number: Int) { vpc.d(message, number) }
    override fun c(message: String, tag: Int) { vpc.a(message, tag) }
    override fun d() { vpc.f() }
    override fun isEnabled() = vpc.h()
}
